/*
 * Checks the star ranking screen and its review-mode twin against the backend. The first row is a
 * header holding the top three, the rows after it carry positions, and follow labels post follow
 * and unfollow behaviour. Following also writes to a local star table (StarController) and to
 * behaviour records (ErrorStatisticsController), which the tests read to see that both actions
 * were kept in order. text reads a label by id under an activity or a view and is shared by the
 * other star tests.
 */
package izx.kaxiaosu.theboxapp.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dl7.player.db.ErrorStatisticsController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;
import java.util.Set;

import izx.kaxiaosu.theboxapp.AppTest;
import izx.kaxiaosu.theboxapp.AppTestSupport;
import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.db.StarController;
import izx.kaxiaosu.theboxapp.network.api.ApiConstants;
import izx.kaxiaosu.theboxapp.ui.activity.LoginActivity;
import izx.kaxiaosu.theboxapp.ui.activity.ToExamineActivity;
import izx.kaxiaosu.theboxapp.ui.activity.star.NameDetailActivity;
import izx.kaxiaosu.theboxapp.ui.activity.star.StarListAcivity;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;

/** Star ranking (StarListAcivity, StarListMoveAdapter) and the review-mode ranking (ToExamineActivity). */
@RunWith(RobolectricTestRunner.class)
public class StarListTest extends AppTest {

    @Before
    public void setUp() {
        AppTestSupport.guest();
    }

    @Test
    public void rankingShowsTopThreeAndListOpensStarAndPagesOn() {
        Activity activity = Robolectric.buildActivity(StarListAcivity.class).setup().get();
        // The first page gives 21 rows, counting the header row. Scrolling to the end brings 4
        // more, for 25.
        RecyclerView list = StarDynamicsListTest.loaded(activity, 21);
        assertEquals("明星榜", text(activity, R.id.toolbar_title));
        View header = Views.row(list, 0);
        assertEquals("金秀妍", text(header, R.id.star_list_tvName1));
        assertEquals("朴秀贤", text(header, R.id.star_list_tvName2));
        assertEquals("3", text(header, R.id.star_list_tvposition3));
        // Row 4 of the list carries position 4 and opens star 2004.
        View fourth = Views.row(list, 4);
        assertEquals("4", text(fourth, R.id.item_star_list_move_tvPosition));
        assertEquals("崔在熙", text(fourth, R.id.item_star_list_move_tvNickName));

        fourth.findViewById(R.id.item_star_list_move_ll).performClick();
        Intent detail = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(NameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2004", detail.getStringExtra("starId"));
        // The header's first picture opens the first star, 2001.
        header.findViewById(R.id.star_list_pivNum1).performClick();
        assertEquals("2001", Shadows.shadowOf(activity.getApplication()).getNextStartedActivity().getStringExtra("starId"));

        Views.scrollToEnd(list);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 25, 5000));
    }

    @Test
    public void followAndUnfollowPostTheBehaviourAndKeepTableAndStatistics() {
        String user = "star-list-user";
        ConstantUtil.userId = user;
        Activity activity = Robolectric.buildActivity(StarListAcivity.class).setup().get();
        RecyclerView list = StarDynamicsListTest.loaded(activity, 21);
        TextView follow = list.findViewById(R.id.star_list_tvfollow1);
        assertEquals("+关注", follow.getText().toString());

        // Following through the header adds 2001 to the backend follow set and to the local table,
        // and the unfollow below removes it from both.
        tapUntilRebound(follow, "已关注");
        assertTrue(followed(user).contains("2001"));
        assertTrue(new StarController(activity).query().contains("2001"));
        tapUntilRebound(follow, "+关注");
        assertFalse(followed(user).contains("2001"));
        assertFalse(new StarController(activity).query().contains("2001"));
        List<String> records = new ErrorStatisticsController(activity).getAllBehaviorData();
        // The last two behaviour records are the follow and then the unfollow, in that order.
        assertTrue(records.toString(), records.get(records.size() - 2).contains("\"FocusStar\""));
        assertTrue(records.toString(), records.get(records.size() - 1).contains("\"UnFocusStar\""));

        // A row label follows too: row 5 is star 2005, and its label turns once the row is bound
        // again.
        TextView rowFollow = Views.row(list, 5).findViewById(R.id.item_star_list_move_tvFollow);
        rowFollow.performClick();
        assertTrue(AppTestSupport.waitFor(() -> followed(user).contains("2005"), 5000));
        assertTrue(AppTestSupport.waitFor(() -> "已关注".equals(text(Views.row(list, 5), R.id.item_star_list_move_tvFollow)), 5000));
        assertTrue(new StarController(activity).query().contains("2005"));
    }

    @Test
    public void aFailedFollowStateRequestStillShowsTheRanking() {
        ConstantUtil.userId = "star-list-offline-user";
        // failing makes only the follow-state request fail, and the ranking still loads its 21
        // rows and header names.
        AppTestSupport.failing(ApiConstants.getFocus_Behavior, () -> {
            Activity activity = Robolectric.buildActivity(StarListAcivity.class).setup().get();
            RecyclerView list = StarDynamicsListTest.loaded(activity, 21);
            assertEquals("金秀妍", text(Views.row(list, 0), R.id.star_list_tvName1));
        });
    }

    @Test
    public void guestFollowOpensLogin() {
        Activity activity = Robolectric.buildActivity(StarListAcivity.class).setup().get();
        RecyclerView list = StarDynamicsListTest.loaded(activity, 21);
        // As a guest, both the header's and a row's follow label open the login screen instead;
        // the header passes type "login".
        list.findViewById(R.id.star_list_tvfollow2).performClick();
        Intent login = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("login", login.getStringExtra("type"));
        Views.row(list, 6).findViewById(R.id.item_star_list_move_tvFollow).performClick();
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reviewModeRankingListsTheStars() {
        Activity activity = Robolectric.buildActivity(ToExamineActivity.class).setup().get();
        RecyclerView list = StarDynamicsListTest.loaded(activity, 21);
        // The review-mode screen uses tv_title for its title and shows the same 21 rows.
        assertEquals("明星榜", text(activity, R.id.tv_title));
        assertEquals("金秀妍", text(list, R.id.star_list_tvName1));
        assertTrue(AppTestSupport.texts(Views.row(list, 4)).contains("崔在熙"));
    }

    /** Taps the header's follow label and waits for its text and for the header to be bound again from the server. */
    private static void tapUntilRebound(TextView follow, String label) {
        // the header is bound by its own request, apart from the list's
        assertTrue(AppTestSupport.waitFor(() -> Shadows.shadowOf(follow).getOnClickListener() != null, 5000));
        // The listener in place before the tap is kept so the wait can tell a header that was
        // bound again, with a different listener, from one whose label only changed.
        View.OnClickListener bound = Shadows.shadowOf(follow).getOnClickListener();
        follow.performClick();
        assertTrue(AppTestSupport.waitFor(() -> label.equals(follow.getText().toString())
                && Shadows.shadowOf(follow).getOnClickListener() != bound, 5000));
    }

    private static Set<String> followed(String user) {
        // Throws a NullPointerException when the backend has no entry for the user, so it is read
        // only after a follow has been posted.
        return AppTestSupport.host().getBehaviors().get(user).get(ConstantUtil.behavior_Focus);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void loadMoreAsksAgainForAPageThatFailed() throws Exception {
        StarListAcivity activity = Robolectric.buildActivity(StarListAcivity.class).setup().get();
        // The count goes from 21 to 25: the failed page, once asked for again, adds its 4 rows.
        NameDetailTest.loadMoreAfterAFailure(activity, StarDynamicsListTest.loaded(activity, 21), 25);
    }
}

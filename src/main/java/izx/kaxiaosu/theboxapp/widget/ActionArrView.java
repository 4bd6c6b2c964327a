/*
 * Lays out a list of labels as wrapped rows of tappable text. Each of the three init methods
 * inflates one item per entry and measures its natural width with getViewWidth. It adds that width
 * to a running total and starts a new horizontal row once the total passes the screen width from
 * getScreenWidth. Finished rows are stacked in this vertical container, and taps report the item's
 * list position through OnItemClick. The index field, set by reashView, decides which entry
 * initNewKoreanViews highlights, so it must be set before that method runs.
 */
package izx.kaxiaosu.theboxapp.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl7.player.modle.GetSeriesInfoBean;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.bean.GetVideoSearchTypeBean;

import java.util.List;

/**
 * The container holds only horizontal row layouts. Each init call appends rows after any children
 * already present, since nothing here removes earlier ones.
 */
public class ActionArrView extends LinearLayout {


    private Context context;
    /**
     * Position highlighted by initNewKoreanViews. It starts at 0, so the first entry is
     * highlighted until reashView changes it.
     */
    private  int  index = 0;

    public ActionArrView(Context context) {
        super(context);
        this.context = context;
        // Vertical orientation stacks the rows produced by the init methods one below another.
        this.setOrientation(VERTICAL);
    }

    public ActionArrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setOrientation(VERTICAL);

    }

    public ActionArrView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.setOrientation(VERTICAL);

    }

    /***
     * 动态获取根据item的数量以及文字的生长和显示位置
     * @param items
     * @param onItemClick
     */
    public void initActionViews(final List<GetSeriesInfoBean.PageStarResult> items, final OnItemClick onItemClick) {
        // Row state: layout is the row being filled, length is the width used so far in pixels,
        // and isNewLine says whether the current row is still empty. With an empty list the loop
        // never runs, layout stays null and nothing is added.
        LinearLayout layout = null;
        LinearLayout.LayoutParams layoutLp = null;
        int length = 0;
        boolean isNewLine = true;
        final int screenWidth = getScreenWidth(); //获取屏幕宽度
        for (int i = 0; i < items.size(); i++) {
            // A fresh row and its params are created only right after the previous row was
            // committed, so every item until the next wrap lands in the same row.
            if (isNewLine) {
                layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layoutLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutLp.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dimen_5dp));
            }
            // Inflating with a null parent drops the layout params of the item's root from XML;
            // itemLp below supplies them instead.
            View view = LayoutInflater.from(context).inflate(R.layout.item_action_arr, null);
            final TextView itemView = (TextView) view.findViewById(R.id.action_tvNum);
            itemView.setText(items.get(i).getName());
            // Only entries with a non-empty id get the highlight color and a click listener.
            // Entries without one are shown grey and ignore taps.
            if (!TextUtils.isEmpty(items.get(i).getId()))
            {
                itemView.setTextColor(context.getResources().getColor(R.color.ff1c60));
                // j is a final copy of the loop index for the listener. It equals the item's
                // position in items, which is what OnItemClick receives.
                final  int j = i;
                itemView.setOnClickListener(new OnClickListener() {  //只有当你拥有id的时候才能去点击该按钮
                                                 @Override
                                                 public void onClick(View v) {
                                                     if (onItemClick != null) {
                                                         onItemClick.onClick(j);
                                                     }
                                                 }
                                             }
                );
            }else
            {
                itemView.setTextColor(context.getResources().getColor(R.color.grey));

            }

            final LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            itemLp.leftMargin = getResources().getDimensionPixelSize(R.dimen.dimen_10dp);
            // Each item is charged 20dp of spacing plus its measured width. Example: on a 1080px
            // screen where 20dp is 60px, 300px items give totals of 360, 720 and 1080. That still
            // fits, because the test below is strictly greater, and a fourth item brings 1440 and
            // wraps.
            length += getResources().getDimensionPixelSize(R.dimen.dimen_20dp);
            int viewWidth = getViewWidth(itemView);
            length = length + viewWidth;

            // 行首的条目即使过宽也放入当前行，避免无限换行
            if (length > screenWidth && !isNewLine) {
                length = 0;
                addView(layout, layoutLp);
                isNewLine = true;
                i--;
            } else {
                isNewLine = false;
                layout.addView(view, itemLp);
            }
        }
        // The last row is never committed inside the loop, so it is added here. The null check
        // covers an empty list.
        if (layout != null) {
            addView(layout, layoutLp);
        }
    }


    /**
     * Same wrapping as initActionViews but for plain strings: every entry is grey and clickable.
     * Each item is charged only 10dp of spacing, so rows take more items before wrapping.
     */
    public void initVideoTypeViews(final List<String> items, final OnItemClick onItemClick) {
        LinearLayout layout = null;
        LinearLayout.LayoutParams layoutLp = null;
        int length = 0;
        boolean isNewLine = true;
        final int screenWidth = getScreenWidth(); //获取屏幕宽度
        for (int i = 0; i < items.size(); i++) {
            if (isNewLine) {
                layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layoutLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutLp.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dimen_5dp));
            }
            View view = LayoutInflater.from(context).inflate(R.layout.item_action_arr, null);
            final TextView itemView = (TextView) view.findViewById(R.id.action_tvNum);
            itemView.setText(items.get(i));
            itemView.setTextColor(context.getResources().getColor(R.color.grey));
            final LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            itemLp.leftMargin = getResources().getDimensionPixelSize(R.dimen.dimen_10dp);
            final  int  j = i;
            itemView.setOnClickListener(new OnClickListener() {
                                             @Override
                                             public void onClick(View v) {
                                                 if (onItemClick != null) {
                                                     onItemClick.onClick(j);
                                                 }
                                             }
                                         }
            );
            length += getResources().getDimensionPixelSize(R.dimen.dimen_10dp);
            int viewWidth = getViewWidth(itemView);
            length = length + viewWidth;

            // 行首的条目即使过宽也放入当前行，避免无限换行
            if (length > screenWidth && !isNewLine) {
                length = 0;
                addView(layout, layoutLp);
                isNewLine = true;
                i--;
            } else {
                isNewLine = false;
                layout.addView(view, itemLp);
            }
        }
        if (layout != null) {
            addView(layout, layoutLp);
        }
    }

    /***
     * 剧种显示功能，当前选中项高亮
     * @param items
     */
    public void initNewKoreanViews(final List<GetVideoSearchTypeBean.VideoType> items, final OnItemClick onItemClick) {
        // Same wrapping again, with 7dp between rows. Every entry is clickable; the one whose
        // position equals index gets the highlight color and the rest are grey.
        LinearLayout layout = null;
        LinearLayout.LayoutParams layoutLp = null;
        int length = 0;
        boolean isNewLine = true;
        final int screenWidth = getScreenWidth(); //获取屏幕宽度
        for (int i = 0; i < items.size(); i++) {
            if (isNewLine) {
                layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layoutLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutLp.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dimen_7dp));
            }
            View view = LayoutInflater.from(context).inflate(R.layout.item_action_arr, null);
            final TextView itemView = (TextView) view.findViewById(R.id.action_tvNum);
            itemView.setText(items.get(i).getName());
            final LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            itemLp.leftMargin = getResources().getDimensionPixelSize(R.dimen.dimen_10dp);
            final int j =i;
            itemView.setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (onItemClick != null) {
                                                    onItemClick.onClick(j);
                                                }
                                            }
                                        }
            );
            // index is read here, while building, so a new highlight from reashView shows once the
            // rows are built again.
            if (j==index)
            {
                itemView.setTextColor(context.getResources().getColor(R.color.ff1c60));
            }else
            {
                itemView.setTextColor(context.getResources().getColor(R.color.grey));
            }
            length += getResources().getDimensionPixelSize(R.dimen.dimen_20dp);
            int viewWidth = getViewWidth(itemView);
            length = length + viewWidth;
            // 行首的条目即使过宽也放入当前行，避免无限换行
            if (length > screenWidth && !isNewLine) {
                length = 0;
                addView(layout, layoutLp);
                isNewLine = true;
                i--;
            } else {
                isNewLine = false;
                layout.addView(view, itemLp);
            }
        }
        if (layout != null) {
            addView(layout, layoutLp);
        }
    }
    public void  reashView( int index    )
    {
        // Stores the highlight position for the next initNewKoreanViews call. invalidate only
        // requests a redraw of the views that already exist.
        this.index    = index;
        invalidate();
    }


    /**
     * 获取屏幕尺寸
     *
     * @return
     */
    private int getScreenWidth() {
        // Reads the full display width in pixels. The context must be an Activity or the cast
        // throws ClassCastException, and every init method calls this first.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /***
     *
     * 根据View创建宽高种类，然后根据宽高去计算Vlaue
     * @param view
     * @return
     */
    private int getViewWidth(View view) {
        // UNSPECIFIED specs with size 0 let the TextView report the width its text wants, free of
        // any parent limit. This works before the view is attached.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        //计算布局宽度
        return view.getMeasuredWidth();
    }

   /**
    * Callback for taps. The argument is the tapped item's position in the list passed to the init
    * method.
    */
   public interface OnItemClick {
        public abstract void onClick(int index );
    }
}

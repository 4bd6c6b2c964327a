/*
 * Connects each view field of a SearchSeriesAdapter.ViewHolder to its view in a search series row
 * and clears those fields again. For each field, bind looks up the view by resource id with
 * findRequiredView and then converts it to the field's declared type with castView. The quoted
 * field name travels with both calls, so any error says which field could not be found or cast.
 * The fields cover the title, score, episode text, cover image, clickable row layout and
 * new-series badge. unbind sets all six back to null.
 */
package izx.kaxiaosu.theboxapp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import izx.kaxiaosu.theboxapp.R;

public class SearchSeriesAdapter$ViewHolder$$ViewBinder<T extends SearchSeriesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each found view just long enough for it to be cast and stored in its field.
    View view;
    view = finder.findRequiredView(source, R.id.item_search_series_tvTitle, "field 'item_search_series_tvTitle'");
    target.item_search_series_tvTitle = finder.castView(view, R.id.item_search_series_tvTitle, "field 'item_search_series_tvTitle'");
    view = finder.findRequiredView(source, R.id.item_search_series_tvScore, "field 'item_search_series_tvScore'");
    target.item_search_series_tvScore = finder.castView(view, R.id.item_search_series_tvScore, "field 'item_search_series_tvScore'");
    view = finder.findRequiredView(source, R.id.item_search_series_tvNum, "field 'item_search_series_tvNum'");
    target.item_search_series_tvNum = finder.castView(view, R.id.item_search_series_tvNum, "field 'item_search_series_tvNum'");
    view = finder.findRequiredView(source, R.id.item_search_series_ivImageUrl, "field 'item_search_series_ivImageUrl'");
    target.item_search_series_ivImageUrl = finder.castView(view, R.id.item_search_series_ivImageUrl, "field 'item_search_series_ivImageUrl'");
    view = finder.findRequiredView(source, R.id.item_search_series, "field 'item_search_series'");
    target.item_search_series = finder.castView(view, R.id.item_search_series, "field 'item_search_series'");
    view = finder.findRequiredView(source, R.id.item_search_series_ivNew_series, "field 'item_search_series_ivNew_series'");
    target.item_search_series_ivNew_series = finder.castView(view, R.id.item_search_series_ivNew_series, "field 'item_search_series_ivNew_series'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the holder drop its references to the row's views after unbinding.
    target.item_search_series_tvTitle = null;
    target.item_search_series_tvScore = null;
    target.item_search_series_tvNum = null;
    target.item_search_series_ivImageUrl = null;
    target.item_search_series = null;
    target.item_search_series_ivNew_series = null;
  }
}

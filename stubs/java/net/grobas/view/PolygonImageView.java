// Stand-in for the PolygonImageView widget (net.grobas.view.PolygonImageView): a plain ImageView that Glide loads into.
package net.grobas.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows the image unclipped, unlike the library's view, which draws it as a polygon.
 */
public class PolygonImageView extends ImageView {

    public PolygonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

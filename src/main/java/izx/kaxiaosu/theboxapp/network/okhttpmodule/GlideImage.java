/*
 * Wraps Glide so that callers can load a URL into an ImageView with one static call, each helper
 * choosing a different decode or transformation. Every request starts from App.getContext() rather
 * than the passed Activity, so Glide ties the load to the application instead of to an Activity
 * lifecycle. The Activity is used only for resources or as the context of a transformation.
 */
package izx.kaxiaosu.theboxapp.network.okhttpmodule;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import izx.kaxiaosu.theboxapp.core.App;
import izx.kaxiaosu.theboxapp.utils.glideutil.GlideRoundTransform;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class GlideImage {

    //普通
    public static void setImage(final String ImageUrl, ImageView imageView) {
        // SOURCE keeps the downloaded original on disk, so a repeated URL can be decoded again
        // without fetching it.
        Glide.with(App.getContext())
                .load(ImageUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .crossFade()
                .into(imageView);
    }

    public static void setfitCenterImage(String ImageUrl, ImageView imageView) {
        // No disk cache strategy is set here, so Glide's default applies, unlike the other
        // helpers.
        Glide.with(App.getContext())
                .load(ImageUrl)
                .fitCenter()
                .into(imageView);
    }


    //圆形图片
    public static void setImageCrop(final Activity mActivity, String ImageUrl, final ImageView imageView) {
        // asBitmap makes Glide deliver a decoded Bitmap, which the custom target needs so it can
        // wrap it before display.
        Glide.with(App.getContext())
                .load(ImageUrl)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // This replaces the plain bitmap the default target would set with a
                        // drawable that setCircular clips to a circle, built with the activity's
                        // resources.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(mActivity.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }


    //圆角图片
    public static void setImageCropRound(final Activity mActivity, String ImageUrl, final ImageView imageView) {
        Glide.with(App.getContext())
                .load(ImageUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new GlideRoundTransform(mActivity, 5))
                .crossFade()
                .into(imageView);
    }



    //加载gif动图
    public static void setImageGif(final Activity mActivity, String ImageUrl, final ImageView imageView) {
        // asGif restricts the request to GIF data so that the view receives an animated drawable.
        Glide.with(App.getContext())
                .load(ImageUrl)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }



    //高斯模糊
    public static void setImageBlur(final Activity mActivity, String ImageUrl, final ImageView imageView) {
        // bitmapTransform replaces Glide's default fit transformation with the blur, so no crop is
        // applied.
        Glide.with(App.getContext())
                .load(ImageUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .bitmapTransform(new BlurTransformation(mActivity, 10))
                .into(imageView);
    }
}

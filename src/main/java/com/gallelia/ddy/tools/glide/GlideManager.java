/*
 * Wraps Glide 3 request chains in static helpers that load a URL, byte array or resource id into
 * an ImageView, or into a View's background. Each helper builds one request from
 * Glide.with(context), optionally adds a placeholder, error image, listener or transformations,
 * and hands it to the target; the load itself runs inside Glide. The two auto-rotate helpers chain
 * a rotation step, CenterCrop and GlideRoundTransform in that order, and the nested
 * BitmapTransformation classes supply the rotation, each turning only bitmaps of one orientation.
 */
package com.gallelia.ddy.tools.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 集成Glide 图片加载工具
 */
public class GlideManager {

    /**
     * A null url still starts a request, with an empty string, so ico is shown and any earlier
     * request on iv is replaced; a non-null url has surrounding whitespace trimmed first.
     * asBitmap() decodes a still bitmap, so an animated image shows one frame.
     */
    public static void glide(Context context, ImageView iv, String url, int ico) {
        if (url == null) {
            Glide.with(context)
                    .load("")
                    .asBitmap()
                    .placeholder(ico)
                    .into(iv);
        } else {
            Glide.with(context)
                    .load(url.trim())
                    .asBitmap()
                    .placeholder(ico)
                    .into(iv);
        }
    }


    /**
     * Unlike the overload above, a null or empty url starts no request, so iv keeps whatever it
     * showed before.
     */
    public static void glide(Context context, ImageView iv, String url) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(context)
                    .load(url.trim())
                    .asBitmap()
                    .into(iv);
        }
    }

    /**
     * The transformations run on the decoded image in the order passed; no placeholder is set.
     */
    public static void glide(Context context, ImageView iv, byte[] iamge, BitmapTransformation... bitmaptransformations) {
        Glide.with(context)
                .load(iamge)
                .transform(bitmaptransformations)
                .into(iv);
    }
    /**
     * The string goes to Glide as given, without the trim the url overloads above apply.
     */
    public static void glide(Context context, ImageView iv, String iamge, BitmapTransformation... bitmaptransformations) {
        Glide.with(context)
                .load(iamge)
                .transform(bitmaptransformations)
                .into(iv);
    }

    public static void glide(Context context, ImageView iv, int resId) {
        Glide.with(context)
                .load(resId)
                .into(iv);
    }

    /**
     * With no placeholder, iv stays as it was while loading; errorResId is shown only once the
     * load fails.
     */
    public static void glideWithError(Context context, ImageView iv, String url, int errorResId) {
        Glide.with(context)
                .load(url)
                .error(errorResId)
                .into(iv);

    }


    /**
     * Loads into a SimpleTarget instead of an ImageView so the bitmap can be wrapped in a
     * BitmapDrawable built with res and set as the view's background; an empty or null url does
     * nothing.
     */
    public static void glide(Context context, final Resources res, final View view, String url){
        if (!TextUtils.isEmpty(url)) {
            Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        // View.setBackground exists only from API 16 (JELLY_BEAN), which this
                        // annotation records for the callback.
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            Drawable bg = new BitmapDrawable(res,resource);
                            view.setBackground(bg);
                        }
                    });
        }
    }


  /**
   * 指定大小 自动图片旋转的工具 支持圆角
   * @param: context 上下文
   * @param: iv 背景对象
   * @param: url ：图片地址
   * @param: rotate 旋转角度
   * @param: ico 默认图片
   * @param: requestListener 未找到图片的Listener
   * @param: circleRadian 圆角大小
   */
    public static void glideAutoRotate(Context context, ImageView iv, String url, float rotate, int ico, RequestListener<? super String, GlideDrawable> requestListener,
                                        int circleRadian ) {
        // Steps run in order: rotate only landscape bitmaps, then CenterCrop to iv's size, then
        // round the corners by circleRadian; DiskCacheStrategy.ALL keeps both the source and the
        // transformed result on disk. A null url starts no request.
        if (url != null) {
            Glide.with(context)
                    .load(url)
                    .placeholder(ico)
                    .listener(requestListener)//出现不可以得错误使用的一个监听
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new AutoRotateTransformation(context,rotate),
                            new CenterCrop(context),
                            new GlideRoundTransform(context,circleRadian))
                    .into(iv);
        }
    }
    /**
     * 指定高度 自动图片旋转的工具 支持圆角
     * @param: context 上下文
     * @param: iv 背景对象
     * @param: url ：图片地址
     * @param: rotate 旋转角度
     * @param: ico 默认图片
     * @param: requestListener 未找到图片的Listener
     * @param: circleRadian 圆角大小
     */
    public static void glideAutoRotateH(Context context, ImageView iv, String url, float rotate, int ico, RequestListener<? super String, GlideDrawable> requestListener,
                                       int circleRadian ) {
        // Same chain as glideAutoRotate except for AutoRotateTransformationH, which turns portrait
        // bitmaps instead of landscape ones.
        if (url != null) {
            Glide.with(context)
                    .load(url)
                    .placeholder(ico)
                    .listener(requestListener)//出现不可以得错误使用的一个监听
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new AutoRotateTransformationH(context,rotate),
                            new CenterCrop(context),
                            new GlideRoundTransform(context, circleRadian))
                  .into(iv);
        }
    }
    /**
     * Glide宽自动旋转的Transformation
     */
    public static class AutoRotateTransformation extends BitmapTransformation{

        /**
         * 0f means no rotation: transform then returns the input bitmap unchanged.
         */
        private float rotateRotationAngle = 0f;

        public AutoRotateTransformation(Context context, float rotateRotationAngle){
            super(context);
            this.rotateRotationAngle = rotateRotationAngle;
        }

        /**
         * Example: with angle 90 a 400x300 bitmap becomes 300x400, while a 300x400 or square one
         * is returned as is; for angles not a multiple of 90, createBitmap sizes the result to the
         * rotated image's bounding box.
         */
        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            //宽大于高的时候才进行旋转
            if (rotateRotationAngle != 0f&&toTransform.getWidth()>toTransform.getHeight()){
                Matrix matrix = new Matrix();

                matrix.postRotate(rotateRotationAngle);

                //将原来的bitmap修改为旋转后的bitmap
                toTransform = Bitmap.createBitmap(toTransform,0,0,toTransform.getWidth(),toTransform.getHeight(),matrix,true);
            }
            return toTransform;
        }

        @Override
        public String getId() {
            // The id becomes part of Glide's cache key, so results for different angles are stored
            // apart; 90f gives "rotate90.0".
            return "rotate"+rotateRotationAngle;
        }
    }
    /**
     * Glide高自动旋转的Transformation
     */
    public static class AutoRotateTransformationH extends BitmapTransformation{

        private float rotateRotationAngle = 0f;

        public AutoRotateTransformationH(Context context, float rotateRotationAngle){
            super(context);
            this.rotateRotationAngle = rotateRotationAngle;
        }

        /**
         * Mirror of the width variant: with angle 90 a 300x400 bitmap becomes 400x300, while a
         * landscape or square one is left alone.
         */
        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            //高大于宽的时候才进行旋转
            if (rotateRotationAngle != 0f&&toTransform.getWidth()<toTransform.getHeight()){
                Matrix matrix = new Matrix();

                matrix.postRotate(rotateRotationAngle);
                toTransform = Bitmap.createBitmap(toTransform,0,0,toTransform.getWidth(),toTransform.getHeight(),matrix,true);
            }
            return toTransform;
        }

        @Override
        public String getId() {
            // This id differs from the width variant's for the same angle, so their cache key
            // parts stay apart.
            return "rotateH"+rotateRotationAngle;
        }
    }
}

/*
 * Banner carousel built from an inflated ViewPager plus a row of dot views. setImageResources
 * replaces the url list, builds one dot per image, and sets a new PagerAdapter that creates a
 * CENTER_CROP ImageView for each page and loads it with Glide. A page-change listener recolours
 * the dots. A self-reposting Runnable on a Handler tied to the constructing thread's looper turns
 * one page every CYCLE_DELAY ms and wraps to the first page. It is posted only when there are at
 * least two images: attaching restarts it and detaching removes it.
 */
package com.vs.happykey.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.vs.happykey.R;

import java.util.ArrayList;

/**
 * 首页轮播图：用 Glide 加载每张图片，每 3 秒自动翻到下一张，底部圆点标出当前页。
 */
public class ImageCycleView extends FrameLayout {

    /**
     * Milliseconds between automatic page turns.
     */
    private static final long CYCLE_DELAY = 3000;

    private final ViewPager vpImageCycle;
    private final LinearLayout llImageCycleDots;
    private final Handler handler = new Handler();
    /**
     * Starts empty so that onAttachedToWindow can read its size safely before any images are set.
     */
    private ArrayList<String> imageUrlList = new ArrayList<>();

    private final Runnable cycleTask = new Runnable() {
        @Override
        public void run() {
            // The page index wraps at the end: with 3 images, page 2 goes to (2 + 1) % 3 = 0. The
            // size is never 0 here, because the task is only posted when there is more than one
            // image.
            vpImageCycle.setCurrentItem((vpImageCycle.getCurrentItem() + 1) % imageUrlList.size());
            // Reposting itself keeps the cycle running until removeCallbacks stops it.
            handler.postDelayed(this, CYCLE_DELAY);
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_image_cycle, this, true);
        vpImageCycle = findViewById(R.id.vp_image_cycle);
        llImageCycleDots = findViewById(R.id.ll_image_cycle_dots);
        vpImageCycle.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The dot at the selected position becomes solid white and all others
                // half-transparent. This covers both automatic turns and swipes.
                for (int i = 0; i < llImageCycleDots.getChildCount(); i++) {
                    llImageCycleDots.getChildAt(i).setBackground(dot(i == position));
                }
            }
        });
    }

    /**
     * 设置要轮播的图片地址，点击某张图片时回调 listener。
     */
    public void setImageResources(ArrayList<String> imageUrls, final ImageCycleViewListener listener) {
        // Stopping first means a task started for the previous list can neither run against the
        // new one nor end up posted twice.
        handler.removeCallbacks(cycleTask);
        // The caller's list is kept by reference, and the adapter reads it on every getCount and
        // instantiateItem.
        imageUrlList = imageUrls;
        llImageCycleDots.removeAllViews();
        // Dots are 6 dp converted to pixels. For example, density 2.0 gives 12 px dots with 6 px
        // margins on each side.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < imageUrls.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            dot.setBackground(dot(i == 0));
            llImageCycleDots.addView(dot, params);
        }
        vpImageCycle.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrlList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is the view itself, because instantiateItem returns the
                // ImageView it added.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(container.getContext()).load(imageUrlList.get(position)).into(imageView);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the page index captured when the view was created, which
                        // matches the url's index in the list.
                        listener.onImageClick(position, v);
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removing the view here pairs with addView in instantiateItem, so the container
                // holds only the pages the ViewPager keeps alive.
                container.removeView((View) object);
            }
        });
        // A single image never cycles.
        if (imageUrlList.size() > 1) {
            handler.postDelayed(cycleTask, CYCLE_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this, the Handler would keep turning pages and holding on to the view after it
        // leaves the window.
        handler.removeCallbacks(cycleTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before posting keeps at most one task pending, even when attaching follows a
        // setImageResources call that already posted one.
        handler.removeCallbacks(cycleTask);
        if (imageUrlList.size() > 1) {
            handler.postDelayed(cycleTask, CYCLE_DELAY);
        }
    }

    /**
     * Returns a new oval drawable on every call, so each dot owns its own background.
     */
    private static GradientDrawable dot(boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(selected ? Color.WHITE : Color.parseColor("#80FFFFFF"));
        return drawable;
    }

    public interface ImageCycleViewListener {
        /**
         * 点击了第 position 张图片
         */
        void onImageClick(int position, View imageView);
    }
}

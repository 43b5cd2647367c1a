/*
 * Shows three guide pages in a ViewPager on first start, then moves on to HomeActivity or
 * LoginActivity. The NEED_GUID flag in the config preferences gates the guide: once it is false,
 * onCreate skips straight to autoJump. On the last page a next button appears, and either tapping
 * it or swiping left by at least a quarter of the screen width calls autoJump. autoJump clears the
 * flag, starts the next screen according to islogin and finishes this activity. currentItem is
 * written by the page listener and read by the touch listener.
 */
package hunan2046.spring.wqds2046.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import hunan2046.spring.wqds2046.R;
import hunan2046.spring.wqds2046.constant.Config;
import hunan2046.spring.wqds2046.util.SpUtil;

import java.util.ArrayList;

/**
 * app启动展示页面
 */

public class GuidActivity extends Activity {

    private ViewPager mViewPager;
    private ArrayList<View> mViews;
    private TextView next;
    private int currentItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to true, so a fresh install shows the guide; the return after autoJump keeps
        // the finishing activity from inflating a layout.
        if (!SpUtil.getBoolean("config", Config.NEED_GUID, true)) {
            autoJump();
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.activity_guid, null);
        setContentView(view);
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        next = (TextView) view.findViewById(R.id.next);
        // mViews must be filled before the adapter is set, because getCount reads its size.
        initView();
        mViewPager.setAdapter(new GuidPagerAdapter());
        //当ViewPager中页面的状态发生改变时调用
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentItem = position;
                // Index 2 is the last of the three pages built by initView, so this check must
                // change if the page count changes.
                if (position == 2) {
                    next.setVisibility(View.VISIBLE);
                } else {
                    next.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // onTouch returns false, so the ViewPager still receives the gesture and pages as usual;
        // this listener only watches the drag.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {

            float startX = 0;
            float startY = 0;
            float endX = 0;
            float endY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        startX = event.getX();
                        startY = event.getY();
                    }
                    break;

                    case MotionEvent.ACTION_UP: {
                        endX = event.getX();
                        endY = event.getY();
                        /**
                         * 获取窗口管理
                         */
                        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                        /**
                         * 获取显示区域大小
                         */
                        Point point = new Point();
                        wm.getDefaultDisplay().getSize(point);
                        int width = point.x;
                        // Jumps only on the last page and only for a right-to-left drag of at
                        // least a quarter of the display width. For example, on a 1080-pixel-wide
                        // display width/4 is 270, so a drag from x=800 to x=500 (300 px) jumps and
                        // one from 800 to 600 (200 px) does not.
                        if (currentItem == mViews.size() - 1 && startX - endX > 0 && startX - endX >= width / 4) {

                            autoJump();
                        }
                    }
                    break;
                    default:
                        break;
                }


                return false;
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoJump();
            }
        });
    }

    /**
     * 进入下一个界面
     */
    private void autoJump() {

        // Cleared before leaving, so every later launch of this activity goes straight to
        // autoJump.
        SpUtil.putBoolean("config", Config.NEED_GUID, false);
        // The islogin flag defaults to false; true opens HomeActivity, otherwise LoginActivity
        // opens.
        if(SpUtil.getBoolean("config","islogin",false)){
            startActivity(new Intent(this,HomeActivity.class));
        }else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        // Placed right after startActivity so the custom animations apply to this transition;
        // finish then removes the guide from the back stack.
        overridePendingTransition(R.anim.exit,R.anim.enter);
        finish();

    }

    private void initView() {
        mViews = new ArrayList<>();

        // Builds three pages in display order, one layout each.
        for (int i = 0; i < 3; i++) {
            View view = null;
            if (i == 0) {
                view = View.inflate(this, R.layout.layout_guid_1, null);
            } else if (i == 1) {
                view = View.inflate(this, R.layout.layout_guid_2, null);
            } else if (i == 2) {
                view = View.inflate(this, R.layout.layout_guid_3, null);
            }
            mViews.add(view);
        }


    }

    /**
     * Serves the views prebuilt in mViews instead of creating pages: instantiateItem adds the view
     * for a position to the container and destroyItem removes it.
     */
    class GuidPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViews.get(position));
            return mViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }
    }

}

/*
 * Decides on each launch between the intro pager and the main screen, using the stored first-run
 * flag and the "item" extra. The Next button steps through the pages; on the last page it clears
 * the first-run flag, so later plain launches skip the pager.
 */
package com.priberio.bluetoothfinder.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.priberio.bluetoothfinder.R;
import com.priberio.bluetoothfinder.base.BaseActivity;
import com.priberio.bluetoothfinder.utils.CommonUtils;
import com.priberio.bluetoothfinder.utils.ConfigUtils;
import com.priberio.bluetoothfinder.view.adapter.SectionsPagerAdapter;

/**
 * The launcher. It shows the intro on the first run, or again when "How to use" passes the
 * boolean extra "item" = true; otherwise it goes straight to MainActivity.
 */
public class IntroActivity extends BaseActivity {
    private ViewPager viewPager;
    private boolean isReset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isReset = getIntent().getBooleanExtra("item", false);
        // A replay or a first run falls through to the pager; otherwise it returns before
        // setContentView, so no intro layout is inflated at all.
        if (!isReset && !ConfigUtils.isFirstRunning(this)) {
            startActivity(CommonUtils.getIntent(this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_intro);
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new SectionsPagerAdapter(this, getSupportFragmentManager()));
        findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    private void next() {
        int position = viewPager.getCurrentItem();
        // With 4 pages, taps at positions 0, 1 and 2 move one page on; only a tap at position 3
        // goes on to finish.
        if (position < viewPager.getAdapter().getCount() - 1) {
            viewPager.setCurrentItem(position + 1);
            return;
        }
        ConfigUtils.setFirstRunning(this, false);
        // A replay starts nothing and only finishes, so no second MainActivity is opened.
        if (!isReset) {
            startActivity(CommonUtils.getIntent(this, MainActivity.class));
        }
        finish();
    }
}

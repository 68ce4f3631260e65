/*
 * Feeds the intro pager one IntroFragment per drawable, taken from a fixed list of four images in
 * the order they were added.
 */
package com.priberio.bluetoothfinder.view.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.priberio.bluetoothfinder.R;
import com.priberio.bluetoothfinder.view.fragment.IntroFragment;

import java.util.ArrayList;
import java.util.List;

public class SectionsPagerAdapter extends FragmentPagerAdapter {
    /**
     * Page order and count come from this list, so adding a drawable here adds a page.
     */
    private List<Integer> imageList = new ArrayList<>();
    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);

        imageList.add(R.drawable.intro1);
        imageList.add(R.drawable.intro2);
        imageList.add(R.drawable.intro3);
        imageList.add(R.drawable.intro4);
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment holding the image id for the requested position; with four images,
        // position runs from 0 to 3.
        return IntroFragment.newInstance(imageList.get(position));
    }

    @Override
    public int getCount() {
        return imageList.size();
    }


}

/*
 * Builds one intro page: newInstance puts a drawable id into the fragment's arguments, and
 * onCreateView reads it back into the inflated image.
 */
package com.priberio.bluetoothfinder.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.priberio.bluetoothfinder.R;

/**
 * One intro page showing the drawable given to newInstance.
 */
public class IntroFragment extends Fragment {
    private static final String KEY_DRAWABLE = "drawable";

    /**
     * Arguments survive the FragmentManager recreating the fragment, which a constructor parameter
     * would not; a fragment made without this method has no arguments and onCreateView throws.
     */
    public static IntroFragment newInstance(int drawable) {
        IntroFragment fragment = new IntroFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_DRAWABLE, drawable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The frg_intro layout's root must itself be an ImageView for this cast to hold.
        ImageView imgIntro = (ImageView) inflater.inflate(R.layout.frg_intro, container, false);
        imgIntro.setImageResource(getArguments().getInt(KEY_DRAWABLE));
        return imgIntro;
    }
}

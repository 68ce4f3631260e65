package com.ymb.ratingbar_lib;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the ratingbar_lib library (not served here): the platform's RatingBar, telling its
 * listener the old and new rating whenever the user sets stars.
 */
public class RatingBar extends android.widget.RatingBar {

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRatingChangedListener(final OnRatingChangedListener listener) {
        setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
            private float oldRating = getRating();

            @Override
            public void onRatingChanged(android.widget.RatingBar ratingBar, float rating, boolean fromUser) {
                if (fromUser) listener.onRatingChange(oldRating, rating);
                oldRating = rating;
            }
        });
    }

    public interface OnRatingChangedListener {
        void onRatingChange(float oldRating, float newRating);
    }
}

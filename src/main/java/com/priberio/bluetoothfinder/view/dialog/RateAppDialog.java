/*
 * Shows a rating bar in a dialog with a transparent background. The first change to the rating
 * calls CommonUtils.rateApp and closes the dialog, whatever star value was chosen.
 */
package com.priberio.bluetoothfinder.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberio.bluetoothfinder.R;
import com.priberio.bluetoothfinder.utils.CommonUtils;
import com.ymb.ratingbar_lib.RatingBar;

public class RateAppDialog extends Dialog {

    /**
     * Filled by ButterKnife.bind in onCreate, so it is null until the dialog has been created.
     */
    @BindView(R.id.rating)
    RatingBar rating;

    public RateAppDialog(@NonNull Context context) {
        super(context);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_rate);
        ButterKnife.bind(this);

        rating.setOnRatingChangedListener(new RatingBar.OnRatingChangedListener() {
            @Override
            public void onRatingChange(float oldRating, float newRating) {
                // isClicked makes the first rating change the only one acted on; later changes,
                // including any that fire while dismissing, are ignored.
                if (!isClicked){
                    CommonUtils.rateApp(getContext());
                    dismiss();
                    isClicked = true;
                }
            }
        });
    }

    /**
     * Starts false and is never reset, so a reused dialog instance ignores every rating after its
     * first.
     */
    private boolean isClicked;

}

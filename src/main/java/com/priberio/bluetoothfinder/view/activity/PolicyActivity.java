/*
 * Screen that shows the text read from policy.txt, a banner ad and a back button.
 */
package com.priberio.bluetoothfinder.view.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberio.bluetoothfinder.R;
import com.priberio.bluetoothfinder.base.BaseActivity;
import com.priberio.bluetoothfinder.manager.AdmodManager;
import com.priberio.bluetoothfinder.utils.CommonUtils;

public class PolicyActivity extends BaseActivity {
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.btnBack)
    ImageView btnBack;
    @BindView(R.id.fr_ads)
    FrameLayout frAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        ButterKnife.bind(this);
        // Whatever the variable name suggests, the file's content is shown as plain text.
        String json = CommonUtils.getJsonFromFile(this, "policy.txt");
        tvContent.setText(json);
        AdmodManager.loadAdmodBanner(this, frAds);
    }

    @OnClick(R.id.btnBack)
    public void onViewClicked() {
        // The back button behaves exactly like the system back key.
        onBackPressed();
    }
}

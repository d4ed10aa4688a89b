/*
 * Displays one bill's five values, all passed in as Intent extras by launch. onCreate inflates the
 * layout, binds the views, sets up the navigation bar, hides the search icon and then fills the
 * text views in initData. onDestroy releases the bindings. The extra keys written in launch and
 * read in initData must stay identical.
 */
package com.renbevo.doctor.app.activity.mybill;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renbevo.doctor.app.InitApp;
import com.renbevo.doctor.app.R;
import com.renbevo.doctor.app.module.base.BaseNavActivity;
import com.renbevo.doctor.app.utils.AmountUtils;
import com.renbevo.doctor.app.utils.StatusBarUtil;

/**
 * 账单详情：显示账单行传来的五个值
 */
public class MyBillDetailActivity extends BaseNavActivity {

    @BindView(R.id.consultIdText)
    TextView consultIdText;
    @BindView(R.id.userRealNameText)
    TextView userRealNameText;
    @BindView(R.id.consultFeeText)
    TextView consultFeeText;
    @BindView(R.id.payTimeText)
    TextView payTimeText;
    @BindView(R.id.consultTypeNameText)
    TextView consultTypeNameText;
    private Unbinder unbinder;

    /**
     * consultFee is a boxed Integer, so putExtra resolves to the Serializable overload, which is
     * why initData reads it back with getSerializableExtra.
     */
    public static void launch(String consultId, String userRealName, Integer consultFee, String payTime, String consultTypeName) {
        InitApp.AppContext.startActivity(new Intent(InitApp.AppContext, MyBillDetailActivity.class)
                .putExtra("consultId", consultId)
                .putExtra("userRealName", userRealName)
                .putExtra("consultFee", consultFee)
                .putExtra("payTime", payTime)
                .putExtra("consultTypeName", consultTypeName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bill_detail);
        // Binding must come after setContentView and before initData, because the TextView fields
        // stay null until bind fills them.
        unbinder = ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        initNavViews();
        setNavTitle("账单详情");
        searchImage.setVisibility(View.GONE);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        consultIdText.setText(intent.getStringExtra("consultId"));
        userRealNameText.setText(intent.getStringExtra("userRealName"));
        payTimeText.setText(intent.getStringExtra("payTime"));
        consultTypeNameText.setText(intent.getStringExtra("consultTypeName"));
        // If launch was given a null fee, the unboxing throws and the exception is caught here.
        // consultFeeText then keeps its layout text while the other four values still show.
        try {
            consultFeeText.setText(AmountUtils.changeF2Y(((Integer) intent.getSerializableExtra("consultFee")).intValue()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setNavBackground() {
        navCommView.setBackground(getResources().getDrawable(R.drawable.shape_background_blue));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound TextView fields; the Unbinder throws if unbind runs a second time.
        unbinder.unbind();
    }
}

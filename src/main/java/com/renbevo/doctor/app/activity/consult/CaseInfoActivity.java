/*
 * Shows the patient's complaint text and attached images for one phone consultation. launch starts
 * the screen with a consultId extra. onCreate binds the views and sets up the image list adapter,
 * then initData fetches the consultation through IServiceApi.getTelConsultInfo. A response with
 * result code 0 goes to getUserTelConsultSuccess, which fills the text view and replaces the list
 * contents. Other codes and request errors only show a toast.
 */
package com.renbevo.doctor.app.activity.consult;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renbevo.doctor.app.InitApp;
import com.renbevo.doctor.app.R;
import com.renbevo.doctor.app.Register;
import com.renbevo.doctor.app.RetrofitFactory;
import com.renbevo.doctor.app.api.IServiceApi;
import com.renbevo.doctor.app.bean.BaseBean;
import com.renbevo.doctor.app.bean.consult.UserTelConsult;
import com.renbevo.doctor.app.bean.consult.UserTelConsultImage;
import com.renbevo.doctor.app.module.base.BaseNavActivity;
import com.renbevo.doctor.app.utils.StatusBarUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class CaseInfoActivity extends BaseNavActivity {

    @BindView(R.id.caseInfoText)
    TextView caseInfoText;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private Unbinder unbinder;

    private final static String TAG = "CaseInfoActivity";

    /**
     * A single list instance that the adapter holds for the life of the screen; each load clears
     * and refills it rather than swapping in a new list.
     */
    private Items oldItems = new Items();
    private MultiTypeAdapter adapter;

    private String consultId;


    /**
     * Starts from the application context, which is not an Activity, so FLAG_ACTIVITY_NEW_TASK is
     * required for startActivity to succeed.
     */
    public static void launch(String consultId){
        Intent intent = new Intent(InitApp.AppContext, CaseInfoActivity.class)
                .putExtra("consultId", consultId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        InitApp.AppContext.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_info);

        // Must come after setContentView, because binding looks up the views in the window that
        // the layout was just placed in.
        unbinder = ButterKnife.bind(this);

        //沉浸式状态栏
        StatusBarUtil.setTranslucentForImageView(this, 0, null);

        adapter = new MultiTypeAdapter(oldItems);
        // The image item type has to be registered on the adapter before any UserTelConsultImage
        // items are bound, so registration comes before any data is set.
        Register.registerUserTelConsultImageItem(adapter);
        recyclerView.setAdapter(adapter);

        initNavViews();
        setNavTitle("患者症状");
        searchImage.setVisibility(View.GONE);

        // Runs last so the adapter and the bound views exist before the request callback can write
        // to them.
        initData();
    }

    @Override
    protected void setNavBackground() {
        navCommView.setBackground(getResources().getDrawable(R.drawable.shape_background_blue));
    }

    private void initData(){
        Intent intent = getIntent();
        consultId = intent.getStringExtra("consultId");

        //电话咨询
        RetrofitFactory.getRetrofit().create(IServiceApi.class)
                .getTelConsultInfo(consultId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseBean<UserTelConsult>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<BaseBean<UserTelConsult>>() {
                    @Override
                    public void accept(@NonNull BaseBean<UserTelConsult> response) throws Exception {
                        // Only result code 0 counts as success; any other code shows the server's
                        // message and leaves the screen unfilled.
                        if (response.getResultCode() == 0){
                            getUserTelConsultSuccess(response);
                        }else {
                            showToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        showToast("请求异常");
                        throwable.printStackTrace();
                    }
                });
    }

    /*
     *获得用户电话咨询
     */
    private void getUserTelConsultSuccess(BaseBean<UserTelConsult> response) {
        UserTelConsult userTelConsult = response.getData();

        Log.i("TelConsultDetail", userTelConsult.toString());
        try{

            //主诉
            String caseInfo = userTelConsult.getCaseInfo();
            // A null complaint is shown as empty text instead of passing null to setText.
            if(caseInfo == null){
                caseInfoText.setText("");
            }else{
                caseInfoText.setText(caseInfo);
            }

            //图片
            List<UserTelConsultImage> list = userTelConsult.getUserTelConsultImageList();
            // Refreshes by clearing and refilling oldItems, the same list the adapter already
            // holds; setItems and notifyDataSetChanged then redraw the whole list.
            Items newItems = new Items(list);
            oldItems.clear();
            oldItems.addAll(newItems);
            adapter.setItems(oldItems);
            adapter.notifyDataSetChanged();

        }catch (Exception ex){
            ex.printStackTrace();
            requestFailed("加载失败");
        }
    }


    @Override
    protected void requestFailed(String content) {
        super.requestFailed(content);
    }


    @Override
    protected void onBack() {
        super.onBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view references set by bind, after the base class's destroy handling has
        // run.
        unbinder.unbind();
    }
}

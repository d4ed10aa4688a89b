/*
 * Shows wallet records as rows: the type label and time come straight from DoctorWallet, and the
 * amount is converted by AmountUtils.changeF2Y with a sign chosen from the record type.
 */
package com.renbevo.doctor.app.binder.wallet;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbevo.doctor.app.R;
import com.renbevo.doctor.app.bean.doctor.DoctorWallet;
import com.renbevo.doctor.app.utils.AmountUtils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 钱包明细行：类型、带符号的金额（元）和时间
 */
public class DoctorWalletViewBinder extends ItemViewBinder<DoctorWallet, DoctorWalletViewBinder.ViewHolder> {

    public DoctorWalletViewBinder(){
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_doctor_wallet, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 绑定数据
     * @param item
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull DoctorWallet item) {

        // Any exception while binding is printed and swallowed so one bad record cannot crash the
        // list, though the row may be left partly bound. For example, type 2 with amount 1500
        // shows "-" followed by changeF2Y(1500), and type 1 with the same amount shows "+"
        // instead.
        try {
            holder.typeText.setText(item.getTypeName());
            holder.createTimeText.setText(item.getCreateTime());
            // A null amount shows nothing rather than a recycled row's amount.
            if(item.getAmount() == null){
                holder.amountText.setText("");
            }else{
                // Type 2 (提现) is money out of the wallet.
                holder.amountText.setText((item.getType() == 2 ? "-" : "+") + AmountUtils.changeF2Y(item.getAmount().intValue()));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView typeText
                        ,amountText
                        ,createTimeText;

        /**
         * Looks up the three text views once so each bind only sets text.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            typeText = (TextView) itemView.findViewById(R.id.typeText);
            amountText = (TextView) itemView.findViewById(R.id.amountText);
            createTimeText = (TextView) itemView.findViewById(R.id.createTimeText);
        }
    }
}

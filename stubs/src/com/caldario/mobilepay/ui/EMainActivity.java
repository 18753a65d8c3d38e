// Stand-in for the payment SDK's pay screen (com.caldario.mobilepay), a billing service that is
// not rebuilt: it shows the order, and paying answers unpaid (pay_result 1) unless a test's own
// call set the answer.
package com.caldario.mobilepay.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldario.mobilepay.bean.PayDetail;

public class EMainActivity extends Activity {
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_UNPAID = 1;

    private static int testPayResult = PAY_UNPAID;

    /**
     * For tests only: the pay_result the next payments answer.
     */
    public static void setPayResultForTest(int payResult) {
        testPayResult = payResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayDetail detail = (PayDetail) getIntent().getSerializableExtra("PAY_DETAIL");
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        page.setPadding(padding, padding, padding, padding);
        StringBuilder order = new StringBuilder();
        if (detail != null) {
            order.append(detail.getName()).append('\n')
                    .append(detail.getDesc()).append('\n')
                    .append(detail.getUsername()).append('\n')
                    .append(detail.getNumber()).append(" x ").append(detail.getPrice());
            if (detail.getBuyMsgs() != null) {
                for (String message : detail.getBuyMsgs()) {
                    order.append('\n').append(message);
                }
            }
        }
        TextView orderText = new TextView(this);
        orderText.setText(order);
        page.addView(orderText);
        Button pay = new Button(this);
        pay.setText("支付");
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("pay_result", testPayResult));
                finish();
            }
        });
        page.addView(pay);
        setContentView(page);
    }
}

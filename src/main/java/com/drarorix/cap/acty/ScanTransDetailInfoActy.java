/*
 * Shows one transaction's details, all taken from Intent extras: order number, category, time,
 * amount, fee, the amount received and the user's grade. The amount received is the amount minus
 * the fee, and minus the D0 fee too when that fee is nonzero. It is rounded half-up to two
 * decimals and shown as "0" when the fee extra is exactly "0". The back button closes the screen,
 * and the home button opens PeanutsHomeActy and closes this one.
 */
package com.drarorix.cap.acty;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;

import java.math.BigDecimal;

/**
 * @description ：交易明细界面
 *
 */
public class ScanTransDetailInfoActy extends BaseActy implements View.OnClickListener{
    private Button cresure_home_btn,cresure_back_btn;
    private TextView consumeDetailTv,consumeMoneyTv,consumeStateTv,consumeObjTv,consume_Phone_Tv,consumeTimeTv,tvDOfee,tvGrade;
    private Intent intent;
    private String category;//状态名称
    private String transTimeStr;//交易时间
    private String transMoney;
    /**
     * Stays null unless it arrives together with non-empty amount and fee extras.
     */
    private String d0FeeMoney;//微信D0时的随机值手续费
    private String orderTypeId;
    private String feeMoney;
    private String orderNum;
    private String grade;//小二1，伙计2，掌柜3
    /**
     * Defaults to zero, so when the amount or the fee is missing the computed amount received is
     * 0.
     */
    private Double mtransMoney = 0d;
    private Double mfeeMoneys = 0d;
    private Double daoZhangJin;
    private Double d0feeMoneys;
    private LinearLayout ll_dofee;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_scantrans_detail_info);
        intent = getIntent();
        // initView must run first because initdata writes to the views it looks up.
        initView();
        initdata();
    }
    public void initdata(){
        Log.i("info", "错误代码--111--:");
        category = intent.getStringExtra("category");
        transTimeStr = intent.getStringExtra("transTimeStr");
        transMoney =  intent.getStringExtra("transMoney");
        orderTypeId =intent.getStringExtra("orderTypeId");//类型id
        feeMoney =intent.getStringExtra("feeMoney");//手续费
        orderNum = intent.getStringExtra("orderNum");//交易单号
        d0FeeMoney = intent.getStringExtra("d0FeeMoney");//微信D0时的随机值手续费
        grade = intent.getStringExtra("grade");//等级
        // Both the amount and the fee must be present before any of them is parsed; the D0 fee is
        // parsed only inside that check.
        if (!TextUtils.isEmpty(transMoney)&&!TextUtils.isEmpty(feeMoney)) {
            mtransMoney = Double.parseDouble(transMoney);
            mfeeMoneys = Double.parseDouble(feeMoney);
            
            if (!TextUtils.isEmpty(d0FeeMoney)) {
            	d0feeMoneys = Double.parseDouble(d0FeeMoney);
			}
        }
        // A zero or absent D0 fee uses the plain difference, for example 100 - 0.6 gives 99.4 and
        // 100 - 0.6 - 2 gives 97.4.
        if (d0feeMoneys!=null&&d0feeMoneys!=0) {//微信D0
            daoZhangJin = mtransMoney-mfeeMoneys-d0feeMoneys;
        }else {
            daoZhangJin = mtransMoney-mfeeMoneys;
        }
        //到账金额计算
        double DaoZs = new BigDecimal(daoZhangJin).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
        // Double.toString drops trailing zeros, so a rounded 97.40 is shown as "97.4".
        String DaoZje=Double.toString(DaoZs);
        // This string check matches only "0" exactly, so a fee sent as "0.00" still shows the
        // computed amount.
        if ("0".equals(feeMoney)) {
            DaoZje="0";
        }
        consumeDetailTv.setText(""+orderNum);
        consumeMoneyTv.setText(""+category);
        consumeStateTv.setText(""+transTimeStr);
        consumeObjTv.setText("￥"+transMoney+" 元");//交易金额
        
        consume_Phone_Tv.setText("￥"+feeMoney+" 元");//手续费
        consumeTimeTv.setText("￥"+DaoZje+" 元");//到账金额
        // 3, 2 and 1 map to the three grade titles; any other value leaves the grade view as it
        // is.
        if (!TextUtils.isEmpty(grade)) {
        	if (grade.equals("3")) {
    			
    			tvGrade.setText("掌柜");
    			
    		}else if (grade.equals("2")) {
    			
    			tvGrade.setText("伙计");
    		}else if (grade.equals("1")) {
    			
    			tvGrade.setText("小二");
    		}
		}
        
        // The D0 fee row is shown only for the exact WeChat D0 category text; for other categories
        // it keeps its layout visibility.
        if (!TextUtils.isEmpty(category)) {
        	if (category.equals("微信D0收款")) {
        		ll_dofee.setVisibility(View.VISIBLE);
        		tvDOfee.setText("￥"+d0FeeMoney+" 元");
			}
		}
       
        Log.i("info", "错误代码--222--:");
    }
    public void initView(){
    	ll_dofee = (LinearLayout) findViewById(R.id.ll_dofee);
    	tvDOfee  = (TextView) findViewById(R.id.consume_d0fee_tv);
    	tvGrade  = (TextView) findViewById(R.id.consume_grade_tv);
        cresure_home_btn = (Button)findViewById(R.id.cresure_home_btn);
        consumeDetailTv = (TextView)findViewById(R.id.consume_detail_tv);
        consumeMoneyTv = (TextView)findViewById(R.id.consume_money);
        consumeStateTv = (TextView)findViewById(R.id.consume_state_tv);
        consumeObjTv   = (TextView)findViewById(R.id.consume_obj_tv);
        consume_Phone_Tv =(TextView)findViewById(R.id.consume_phone_tv);
        consumeTimeTv  = (TextView)findViewById(R.id.consume_time_tv);
        cresure_back_btn = (Button)findViewById(R.id.cresure_back_btn);
        cresure_back_btn.setOnClickListener(this);
        cresure_home_btn.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cresure_back_btn:
                finish();
                break;
            case R.id.cresure_home_btn:
                startActivity(new Intent(this, PeanutsHomeActy.class));
                finish();
                break;
            default:
                break;
        }
    }
}

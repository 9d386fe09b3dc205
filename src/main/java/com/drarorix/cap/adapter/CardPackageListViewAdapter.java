/*
 * Binds a list of card-package records to list rows, one row per record in the list passed in, for
 * a card management screen. The adapter keeps that list by reference and reads it on each getCount
 * and getView call, so changes to it appear only when the list view rebuilds rows. getView
 * inflates a new row or reuses a recycled one, then fills it in order. The card-number state picks
 * the background and which views show, the opening-bank name picks a logo, and the card number and
 * holder name are shown masked. Any exception during binding is logged, and the row is returned as
 * far as binding got.
 */
package com.drarorix.cap.adapter;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarorix.cap.R;
import com.drarorix.cap.acty.CardPackageActy;
import com.drarorix.cap.vo.CardPackageInfoResVO;

import java.util.ArrayList;

/**
 * (卡包管理)
 *
 */
public class CardPackageListViewAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * Created once from the activity in the constructor and reused for every row inflation in
	 * getView.
	 */
	private LayoutInflater inflater;
	private CardPackageActy context;
	/**
	 * Shared with the caller and not copied, so positions given to getItem and getView index
	 * straight into the caller's list.
	 */
	private ArrayList<CardPackageInfoResVO> alist;
	/**
	 * Holds the current row's card number while it is masked; every getView call with a non-empty
	 * number overwrites it, so it only reflects the row bound last.
	 */
	private String bankCard;
	private Dialog dialogOne;

	/**
	 * Both arguments must be non-null: the inflater is obtained from the context right away, and
	 * getCount calls size() on the list.
	 */
	public CardPackageListViewAdapter(CardPackageActy context, ArrayList<CardPackageInfoResVO> alist) {
		this.context = context;
		this.alist = alist;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Both branches give alist.size(), so an empty list yields 0 and the list view shows no
		// rows.
		return alist.size() == 0 ? 0 : alist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the record itself; a position outside 0 to size minus 1 makes ArrayList throw
		// IndexOutOfBoundsException.
		return alist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so an id names the same record only while the list
		// is not reordered or changed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		try {
			// The record is read inside the try, so a bad position goes to the catch block instead
			// of leaving getView.
			final CardPackageInfoResVO cardPackageInfoResVO = alist.get(position);
			// A null convertView means the list view has no recycled row to offer, so a row is
			// inflated and its child views are looked up once.
			if (convertView == null) {
				holder = new ViewHolder();
				// Inflated without a parent, so the row is not attached here; the list view
				// attaches the returned view itself.
				convertView = inflater.inflate(R.layout.cardpackage_listadapter, null);
				holder.relativeLayout1 = (RelativeLayout) convertView.findViewById(R.id.relativeLayout1);
				holder.img_bank_tv = (TextView) convertView.findViewById(R.id.img_bank_txvw);
				holder.img_card_tv = (TextView) convertView.findViewById(R.id.img_card_txvw);
				holder.img_name_tv = (TextView) convertView.findViewById(R.id.img_name_txvw);
				holder.name_card_tv = (TextView) convertView.findViewById(R.id.name_card_txvw);
				holder.data_card_tv = (TextView) convertView.findViewById(R.id.data_card_txvw);
				holder.data_receive_tv = (TextView) convertView.findViewById(R.id.data_receive_txvw);
				holder.guanli_blue_tv = (TextView) convertView.findViewById(R.id.guanli_blue_tv);
				holder.imgBankTitle_tv = (ImageView) convertView.findViewById(R.id.img_banktitle_tv_kabao);
				// The holder rides on the row's tag so that later reuse of this row skips every
				// findViewById lookup.
				convertView.setTag(holder);
			} else {
				// A reused row still shows the last record bound to it; fields that a skipped
				// branch below does not set keep that old content.
				holder = (ViewHolder) convertView.getTag();
			}
			// An empty or null card number turns the row into an add-card placeholder: the bank
			// name, logo and manage label are hidden and the add_bankcard background is used. The
			// else branch makes all three visible again, because a recycled row may have hidden
			// them.
			if (TextUtils.isEmpty(cardPackageInfoResVO.getBankCard())) {
				holder.img_bank_tv.setVisibility(View.GONE);
				holder.imgBankTitle_tv.setVisibility(View.GONE);
				holder.guanli_blue_tv.setVisibility(View.GONE);
				holder.relativeLayout1.setBackgroundResource(R.drawable.add_bankcard);
			} else {
				holder.guanli_blue_tv.setVisibility(View.VISIBLE);
				holder.imgBankTitle_tv.setVisibility(View.VISIBLE);
				holder.img_bank_tv.setVisibility(View.VISIBLE);
				holder.relativeLayout1.setBackgroundResource(R.drawable.tvitembg);
			}
			// Appending "" turns the value into a String; a null value becomes the text "null",
			// which is not empty, so only an empty name skips setText.
			if (!TextUtils.isEmpty(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.img_bank_tv.setText(cardPackageInfoResVO.getOpeningBank() + "");
			}
			// Each literal is compared in turn with the full bank name, exactly and
			// case-sensitively, and the first equal one picks the logo. For example, "招商银行" sets
			// bank_img_zhaoshang, but the same name with a trailing space matches nothing and
			// reaches the final else. A new bank needs both a branch here and its drawable.
			if ("中国银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_zhongguo);
			} else if ("中国建设银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_jianshe);
			} else if ("中国工商银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_gongshang);
			} else if ("中国农业银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_nongye);
			} else if ("中国邮政存储银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_youzheng);
			} else if ("中信银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_zhongxin);
			} else if ("招商银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_zhaoshang);
			} else if ("包商银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_baoshang);
			} else if ("北京银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_beijing);
			} else if ("渤海银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_bohai);
			} else if ("沧州银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_cangzhou);
			} else if ("成都银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_chengdou);
			} else if ("东莞银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_dongguan);
			} else if ("东亚银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_dongya);
			} else if ("福建海峡银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_fujianhaixia);
			} else if ("福建省农村信用社".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_fujiansheng);
			} else if ("大连银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_dalian);
			} else if ("北京农村商业银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_beijingnongshang);
			} else if ("赣州银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_ganzhou);
			} else if ("光大银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_guangda);
			} else if ("广东华兴银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_guangdonghuaxing);
			} else if ("广东南粤银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_guangdongnanyue);
			} else if ("广东省农村信用社".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_guangdongsheng);
			} else if ("广发银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_guangfa);
			} else if ("广州银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_guangzhou);
			} else if ("广州农村商业银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_guangzhounongcun);
			} else if ("贵州省农村信用社".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_guizhousheng);
			} else if ("桂林银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_guilin);
			} else if ("哈尔滨银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_haerbing);
			} else if ("海南省农村信用社".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_hainansheng);
			} else if ("韩亚银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_hanya);
			} else if ("杭州银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_hangzhou);
			} else if ("河北银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_hebei);
			} else if ("葫芦岛银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_huludao);
			} else if ("湖北省农村信用社".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_hubeisheng);
			} else if ("湖北银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_hubei);
			} else if ("华夏银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_huaxia);
			} else if ("徽商银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_huishang);
			} else if ("吉林省农村信用社联合社".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_jilinsheng);
			} else if ("吉林银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_jilin);
			} else if ("济宁银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_jining);
			} else if ("江苏常熟农村商业银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_changshunongshang);
			} else if ("江苏省农村信用社".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_jiangsusheng);
			} else if ("江苏银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_jiangsu);
			} else if ("江苏长江商业银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_jiangsuchangjiang);
			} else if ("江西赣州银座村镇银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_jiangxiganzhouyinzuo);
			} else if ("江西银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_jiangxiyinhang);
			} else if ("交通银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_jiaotong);
			} else if ("金华银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_jinhua);
			} else if ("晋商银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_jingshang);
			} else if ("九江银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_jiujiang);
			} else if ("昆仑银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_kunlun);
			} else if ("兰州银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_lanzhou);
			} else if ("柳州银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_liuzhou);
			} else if ("洛阳银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_luoyang);
			} else if ("绵阳市商业银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_mianyangshi);
			} else if ("民生银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_mingsheng);
			} else if ("南京银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_nanjing);
			} else if ("内蒙古银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_neimeng);
			} else if ("宁波银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_ningbo);
			} else if ("宁夏银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_ningxia);
			} else if ("平安银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_pingan);
			} else if ("浦发银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_pufa);
			} else if ("青岛银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_qingdao);
			} else if ("青海银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_qinghai);
			} else if ("泉州银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_quanzhou);
			} else if ("厦门国际银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_xiamenguoji);
			} else if ("厦门银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_xiamen);
			} else if ("山东省农村信用社联合社".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_shandongsheng);
			} else if ("陕西省农村信用社".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_shanxisheng);
			} else if ("上海农村商业银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_shanghainongshang);
			} else if ("上海银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_shanghai);
			} else if ("上饶银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_shangrao);
			} else if ("深圳农村商业银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_shenzhengnongshang);
			} else if ("四川省农村信用社联合社".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_sichuansheng);
			} else if ("苏州银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_suzhou);
			} else if ("天津银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_tianjin);
			} else if ("温州银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_wenzhou);
			} else if ("乌鲁木齐市商业银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_wulumuqi);
			} else if ("西安银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_xian);
			} else if ("兴业银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_xingye);
			} else if ("新韩银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_xinhan);
			} else if ("浙江稠州商业银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_chouzhouyinhang);
			} else if ("浙商银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_zheshang);
			} else if ("浙江民泰商业银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_zhejiangmintai);
			} else if ("郑州银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_zhengzhou);
			} else if ("中原银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_zhongyuan);
			} else if ("重庆银行".equals(cardPackageInfoResVO.getOpeningBank() + "")) {
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_chongqing);
			} else {// 银联
				holder.imgBankTitle_tv.setImageResource(R.drawable.bank_img_unionpay);
			}
			// The card number is tested directly, so a null or empty number skips the masking
			// below.
			if (!TextUtils.isEmpty(cardPackageInfoResVO.getBankCard())) {
				bankCard = cardPackageInfoResVO.getBankCard();
				// Four asterisks are followed by the last four characters, so "6222021234567890"
				// becomes "****7890". A number shorter than four characters makes charAt throw
				// StringIndexOutOfBoundsException. The catch block logs it, and the name, type,
				// location and branch fields of that row are left unbound.
				String noStrg = "****" + bankCard.charAt(bankCard.length() - 4) + bankCard.charAt(bankCard.length() - 3)
						+ bankCard.charAt(bankCard.length() - 2) + bankCard.charAt(bankCard.length() - 1);
				holder.img_card_tv.setText(noStrg);
			}
			// Appending "" means a null name becomes the text "null" and passes this check.
			if (!TextUtils.isEmpty(cardPackageInfoResVO.getUserName() + "")) {
				String username = cardPackageInfoResVO.getUserName() + "";
				// Three-character names keep the first and last character, so "ABC" becomes "A*C".
				// Two-character names keep the first, so "AB" becomes "A*". Names of any other
				// length are shown unchanged.
				if (username.length() == 3) {
					username = username.charAt(0) + "*" + username.charAt(2);
				} else if (username.length() == 2) {
					username = username.charAt(0) + "*";
				}
				holder.img_name_tv.setText(username);
			}
			// The appended "" makes this check pass for any value. Code 1 shows the debit card
			// label, code 2 the credit card label, and any other code leaves whatever text the row
			// already had.
			if (!TextUtils.isEmpty(cardPackageInfoResVO.getCardType() + "")) {
				if (cardPackageInfoResVO.getCardType() == 1) {
					holder.name_card_tv.setText("借记卡");
				} else if (cardPackageInfoResVO.getCardType() == 2) {
					holder.name_card_tv.setText("信用卡");
				}

			}
			// Province and city are joined with no separator, so "广东" and "深圳" give "广东深圳".
			holder.data_card_tv.setText(String.valueOf(cardPackageInfoResVO.getbBankProvince()
					+ cardPackageInfoResVO.getbBankCity()));
			// The branch name is shown through the same "" append, so a null value appears as the
			// text "null".
			holder.data_receive_tv.setText(cardPackageInfoResVO.getBranchesBank() + "");
		} catch (Exception e) {
			// Logged with the tag "error" and the stack trace printed. getView then returns the
			// row as it stands. It returns null if the exception came before a new row was
			// inflated, which can happen when the record lookup itself fails.
			Log.e("error", e.getLocalizedMessage());
			e.printStackTrace();
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Holds the child views found once per inflated row, so that binding a reused row needs no
	 * further view lookups.
	 */
	private class ViewHolder {
		RelativeLayout relativeLayout1;
		TextView img_bank_tv;
		TextView img_card_tv;
		TextView img_name_tv;
		/**
		 * guanli_blue_tv only has its visibility switched here, so its text comes from the row
		 * layout.
		 */
		TextView name_card_tv, guanli_blue_tv;
		TextView data_card_tv;
		TextView data_receive_tv;
		/**
		 * Receives the logo drawable chosen by the bank-name chain in getView.
		 */
		ImageView imgBankTitle_tv;
	}
}

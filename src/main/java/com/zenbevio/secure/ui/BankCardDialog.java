/*
 * Shows a payment dialog that asks for up to three card values and an expiry month for a given
 * card and order, with rows chosen by a flag string. The constructor copies the card into
 * filledCard and settles the token; show() builds the PayDialog once, wiring the layout, input
 * listeners, confirm and header buttons. validateInputs() checks the visible rows and writes
 * trimmed values into both card objects, and submit() hands filledCard, the token and the code to
 * SubmitTask. Clicking the expiry row opens a month picker seeded from the shared calendar.
 */
package com.zenbevio.secure.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.res.ButtonStyle;
import com.zenbevio.secure.res.CardInfoLayout;
import com.zenbevio.secure.res.Strings;
import com.zenbevio.secure.res.ViewIds;
import com.zenbevio.secure.util.Utils;

import java.util.Calendar;
import java.util.Locale;

public class BankCardDialog
  implements View.OnClickListener
{
  private TextView cardInfoText;
  Context context = null;
  private PayDialog dialog = null;
  TextView expiryText;
  private LinearLayout expiryRow;
  private LinearLayout firstRow;
  private EditText firstInput;
  private BankCard filledCard;
  private EditText fourthInput;
  private String code;
  private BankCard card;
  /**
   * Read with get(1), which is Calendar.YEAR, and get(2), Calendar.MONTH counted from 0, both for
   * the initial expiry text and for the picker's starting month.
   */
  final Calendar calendar = Calendar.getInstance();
  private Dialog pickerDialog;
  boolean enabled = false;
  CardDialogListener listener;
  PayOrder order;
  private String token;
  private LinearLayout secondRow;
  private EditText secondInput;
  private LinearLayout thirdRow;
  private EditText thirdInput;
  private String visibilityFlags;

  public BankCardDialog(Context context, PayOrder order, BankCard card, String token, String code, String visibilityFlags)
  {
    this.context = context;
    this.order = order;
    this.card = card;
    // filledCard is the copy that submit() sends; card is the caller's object, which
    // validateInputs also updates.
    this.filledCard = Utils.copyCard(this.card, this.order);
    // TextUtils.isEmpty is true for both null and "", and either falls back to the token from the
    // order's pay info.
    if (!TextUtils.isEmpty(token))
      this.token = token;
    else
      this.token = this.order.getPayInfo().token;
    this.code = code;
    this.visibilityFlags = visibilityFlags;
  }

  private void initViews(View view)
  {
    this.cardInfoText = ((TextView)view.findViewById(ViewIds.cardInfoText));
    // cardType "0" picks the debit-card label and any other value the credit-card label; the card
    // number is cut down by Utils.cardTail, and the segment sits in a font tag rendered by
    // Html.fromHtml.
    String info = String.format(Locale.getDefault(), Strings.cardInfoFormat, new Object[] { "<font color='#fe5000'> 尾号" + Utils.cardTail(this.card.cardNo) + " " + this.card.bankName + (this.card.cardType.equals("0") ? "借记卡  " : "信用卡  ") + "</font>" });
    this.cardInfoText.setText(Html.fromHtml(info));
    this.firstInput = ((EditText)view.findViewById(ViewIds.firstInput));
    this.secondInput = ((EditText)view.findViewById(ViewIds.secondInput));
    this.thirdInput = ((EditText)view.findViewById(ViewIds.thirdInput));
    this.fourthInput = ((EditText)view.findViewById(ViewIds.fourthInput));
    this.expiryText = ((TextView)view.findViewById(ViewIds.expiryText));
    int year = this.calendar.get(1);
    // MONTH counts from 0, hence the +1: March gives 2, then 3, padded on the next line to "03".
    int month = 1 + this.calendar.get(2);
    String monthText = month < 10 ? "0" + month : "" + month;
    String yearText = "" + year;
    this.expiryText.setText(String.format(Locale.getDefault(), Strings.expiryFormat, new Object[] { monthText, yearText }));
    this.firstRow = ((LinearLayout)view.findViewById(ViewIds.firstRow));
    this.secondRow = ((LinearLayout)view.findViewById(ViewIds.secondRow));
    this.expiryRow = ((LinearLayout)view.findViewById(ViewIds.expiryRow));
    this.expiryRow.setOnClickListener(this);
    this.thirdRow = ((LinearLayout)view.findViewById(ViewIds.thirdRow));
    if (this.visibilityFlags.length() >= 0)
    {
      // a '1' at positions 1, 3, 5 and 6 shows the matching row
      int shownRows;
      // charAt(1), (3), (5) and (6) need a flag string at least seven characters long; a shorter
      // one throws StringIndexOutOfBoundsException. Rows whose flag is not '1' keep the visibility
      // the layout gave them.
      if (this.visibilityFlags.charAt(1) == '1')
      {
        this.firstRow.setVisibility(View.VISIBLE);
        shownRows = 1;
      }
      else
      {
        shownRows = 0;
      }
      if (this.visibilityFlags.charAt(3) == '1')
      {
        this.secondRow.setVisibility(View.VISIBLE);
        shownRows++;
      }
      if (this.visibilityFlags.charAt(5) == '1')
      {
        this.thirdRow.setVisibility(View.VISIBLE);
        shownRows++;
      }
      if (this.visibilityFlags.charAt(6) == '1')
      {
        shownRows++;
        this.expiryRow.setVisibility(View.VISIBLE);
      }
      // Example: flags "0101011" have '1' at indices 1, 3, 5 and 6, so shownRows is 4 and the body
      // is set to 220 dp converted by Utils.dpToPx; with two rows or fewer the layout keeps its
      // own height.
      if (shownRows >= 3)
      {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = Utils.dpToPx(this.context, 220.0F);
        view.setLayoutParams(layoutParams);
      }
    }
  }

  private void createDialog()
  {
    this.dialog = new PayDialog(this.context);
    CardInfoLayout layout = new CardInfoLayout(this.context);
    // initViews must run before bindListeners, because the listeners attach to thirdInput and
    // expiryText, which are only looked up there.
    initViews(layout);
    bindListeners();
    this.dialog.setButton(new ConfirmClickListener(this), Strings.confirmText, new ButtonStyle(this.context));
    this.dialog.showTitleBar();
    this.dialog.setTitleText(Strings.dialogTitle);
    this.dialog.setLogo(Utils.getImage(this.context, "ll_dialog_logo"));
    this.dialog.setHeaderButton(Utils.getImageById(this.context, 300114), new HeaderButtonListener(this));
    this.dialog.setBody(layout);
    this.dialog.setOnCancelListener(new DialogCancelListener(this));
  }

  private void bindListeners()
  {
    this.thirdInput.addTextChangedListener(new ThirdInputWatcher(this));
    this.expiryText.setOnFocusChangeListener(new ExpiryFocusListener(this));
  }

  /**
   * Visible rows are checked in order, and each non-empty, trimmed value is copied into both
   * cards. An empty row shows a toast and fails the check, but checking goes on, so later fields
   * can still be stored.
   */
  final boolean validateInputs()
  {
    boolean bool = true;
    boolean filled;
    // getVisibility() == 0 means View.VISIBLE.
    if (this.firstRow.getVisibility() == 0)
    {
      if (!Utils.isEmpty(this.firstInput.getText().toString().trim()))
      {
        this.card.firstValue = this.firstInput.getText().toString().trim();
        this.filledCard.firstValue = this.firstInput.getText().toString().trim();
        filled = true;
      }
      else
      {
        Utils.showToast(this.context, Strings.firstInputEmpty, 0);
        filled = bool = false;
      }
    }
    else
    {
      // filled ends up holding the result of the last visible row checked, so with no rows visible
      // it stays false and, without an expiry row, the check fails.
      filled = false;
    }
    if (this.secondRow.getVisibility() == 0)
    {
      if (!Utils.isEmpty(this.secondInput.getText().toString().trim()))
      {
        this.card.secondValue = this.secondInput.getText().toString().trim();
        this.filledCard.secondValue = this.secondInput.getText().toString().trim();
        filled = true;
      }
      else
      {
        Utils.showToast(this.context, Strings.secondInputEmpty, 0);
        filled = bool = false;
      }
    }
    if (this.thirdRow.getVisibility() == 0)
    {
      if (!Utils.isEmpty(this.thirdInput.getText().toString().trim()))
      {
        this.card.thirdValue = this.thirdInput.getText().toString().trim();
        this.filledCard.thirdValue = this.thirdInput.getText().toString().trim();
        filled = true;
      }
      else
      {
        Utils.showToast(this.context, Strings.thirdInputEmpty, 0);
        filled = bool = false;
      }
    }
    // Without the expiry row at least one of the other rows must be visible and filled.
    if (this.expiryRow.getVisibility() == 0)
    {
      if (!Utils.isEmpty(this.expiryText.getText().toString().trim()))
      {
        // This takes the two characters before the last one and appends the first two. For
        // "03月/2024年" (Strings.expiryFormat) that gives "24" plus "03", so "2403".
        String expiry = this.expiryText.getText().toString().replace(" ", "");
        // stored as the two year digits followed by the month
        this.card.expiryDate = new StringBuilder(String.valueOf(expiry.substring(-3 + expiry.length(), -1 + expiry.length()))).append(expiry.substring(0, 2)).toString();
        // Both cards share the same expiry string.
        this.filledCard.expiryDate = this.card.expiryDate;
      }
      else
      {
        // This failure only sets bool; values already stored from earlier rows stay in both cards.
        Utils.showToast(this.context, "请输入有效期", 0);
        bool = false;
      }
    }
    else
    {
      bool &= filled;
    }
    return bool;
  }

  final void submit()
  {
    // Only values that validateInputs copied into filledCard are sent; the token and code go first
    // in the arguments.
    new SubmitTask(this, this.context, this.order, this.filledCard, Strings.submittingText).execute(new String[] { this.token, this.code, "", "1" });
  }

  public void show()
  {
    // The dialog and its views are built once and reused, so typed values and the chosen expiry
    // remain between show() calls.
    if (this.dialog == null)
      createDialog();
    this.dialog.show();
  }

  public void setListener(CardDialogListener listener)
  {
    this.listener = listener;
  }

  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }

  public void dismiss()
  {
    Utils.dismissDialog(this.dialog);
  }

  public void showExpiryPicker()
  {
    int year = this.calendar.get(1);
    int month = 1 + this.calendar.get(2);
    // A new picker opens only when none is showing, so repeated clicks don't stack dialogs; it
    // starts at the current calendar year and month.
    if ((this.pickerDialog == null) || (!this.pickerDialog.isShowing()))
      this.pickerDialog = MonthPicker.show(this.context, year, month, new ExpiryPickListener(this));
  }

  @Override
  public void onClick(View view)
  {
    // Only expiryRow is registered with this listener in initViews, so other views are ignored.
    if (view == this.expiryRow)
      showExpiryPicker();
  }
}

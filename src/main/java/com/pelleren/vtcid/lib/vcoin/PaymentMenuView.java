/*
 * Builds the payment menu: a header, then a scrollable column that stacks the card-scratch button
 * and its grid, the in-app purchase button and its grid, item, wallet, bank and card buttons, an
 * "other methods" label, an SMS row, a balance row and a hint label. Views are added in the order
 * shown top to bottom. Buttons, grids and rows are public fields, so other code attaches listeners
 * and adapters. This class only builds and positions the views.
 */
package com.pelleren.vtcid.lib.vcoin;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.pelleren.vtcid.lib.common.VTCidStyle;
import com.pelleren.vtcid.lib.images.BalanceIcon;
import com.pelleren.vtcid.lib.images.SmsIcon;

public final class PaymentMenuView {
	public LinearLayout rootLayout;
	public Button cardButton;
	public GridView cardGrid;
	public LinearLayout cardListContainer,balanceRow;
	public Button inAppPurchaseButton,  visaButton, walletButton,
			bankAccountButton;
	public Button itemPurchaseButton;
	public LinearLayout inAppContainer;
	public GridView inAppGrid;
	public LinearLayout smsRow;
	public TextView smsLabel;
	private TextView balanceLabel,hintLabel;
	public TextView otherMethodsLabel;
	

	public PaymentMenuView(Context context) {
		this.rootLayout=new LinearLayout(context);
	
		this.rootLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		this.rootLayout.setOrientation(LinearLayout.VERTICAL);
		this.rootLayout.setBackgroundColor(VTCidStyle.WHITE);
		
		LinearLayout header = VTCidStyle.createHeader(context);
		rootLayout.addView(header);

		// Unlike ItemListView, this uses the scrollable container, so the long stack of options
		// can scroll when it exceeds the screen.
		LinearLayout contentLayout = VTCidStyle.createScrollableContainer(context, rootLayout);
		LinearLayout.LayoutParams params = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// The second setMargins call further down replaces these margins before any view takes
		// params, so these values never reach the screen.
		params.setMargins(VTCidStyle.dpToPx(0, context), VTCidStyle.dpToPx(15, context), VTCidStyle.dpToPx(0, context),
				VTCidStyle.dpToPx(15, context));
		// cardButton gets no layout params of its own, so it takes whatever defaults contentLayout
		// gives a child.
		cardButton = VTCidStyle.createButton(context, VTCidStyle.DARK_BLUE, VTCidStyle.WHITE);
		cardButton.setText("Thẻ cào");
		cardButton.setGravity(Gravity.CENTER);
		contentLayout.addView(cardButton);
		

		// grid
		cardListContainer = new LinearLayout(context);
		cardListContainer.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams gridParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		
		// cardListContainer and inAppContainer share this gridParams object. Its bottom margin is
		// passed as 2 pixels without dpToPx, while the top margin is 2 dp.
		gridParams.setMargins(VTCidStyle.dpToPx(0, context), VTCidStyle.dpToPx(2, context), VTCidStyle.dpToPx(0, context),
				2);
		cardListContainer.setLayoutParams(gridParams);
		cardListContainer.setBackgroundColor(VTCidStyle.WHITE);
		cardGrid = new GridView(context);
		LinearLayout.LayoutParams gridcardParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		cardGrid.setGravity(Gravity.CENTER);
		cardGrid.setNumColumns(1);
		cardGrid.setLayoutParams(gridcardParams);
		cardListContainer.addView(cardGrid);
		contentLayout.addView(cardListContainer);
		// From here on params is a single shared object. Every button, label and text view below
		// holds the same instance, so changing its margins later moves all of them together. The
		// result is no side margin, 2 dp on top and none at the bottom.
		params.setMargins(VTCidStyle.dpToPx(0, context), VTCidStyle.dpToPx(2, context), VTCidStyle.dpToPx(0, context),
				0);
		
		inAppPurchaseButton = VTCidStyle.createButton(context, VTCidStyle.DARK_BLUE, VTCidStyle.WHITE);
		inAppPurchaseButton.setLayoutParams(params);

		inAppPurchaseButton.setText("In-App Purchase");
		inAppPurchaseButton.setGravity(Gravity.CENTER);
		contentLayout.addView(inAppPurchaseButton);
		
		// inAppContainer shares gridParams with the card list but keeps LinearLayout's default
		// horizontal orientation. Its lighter background sets the in-app grid apart.
		inAppContainer = new LinearLayout(context);
		inAppContainer.setLayoutParams(gridParams);
		inAppContainer.setBackgroundColor(VTCidStyle.LIGHT_BACKGROUND);
		contentLayout.addView(inAppContainer);
		inAppGrid= new GridView(context);
		LinearLayout.LayoutParams gridinappParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		inAppGrid.setGravity(Gravity.CENTER);
		inAppGrid.setHorizontalSpacing(VTCidStyle.dpToPx(8, context));
		// With one column, each in-app entry takes a full row.
		inAppGrid.setNumColumns(1);
		
		inAppGrid.setLayoutParams(gridinappParams);
		inAppContainer.addView(inAppGrid);		
	
		
		itemPurchaseButton = VTCidStyle.createButton(context, VTCidStyle.DARK_BLUE, VTCidStyle.WHITE);
		itemPurchaseButton.setLayoutParams(params);
		itemPurchaseButton.setText("Mua Item bằng Vcoin");
		itemPurchaseButton.setGravity(Gravity.CENTER);
		contentLayout.addView(itemPurchaseButton);

	
	
		walletButton = VTCidStyle.createButton(context, VTCidStyle.DARK_BLUE, VTCidStyle.WHITE);
		walletButton.setLayoutParams(params);
		
		walletButton.setText("Ví điện tử VTC Pay");
		contentLayout.addView(walletButton);

		bankAccountButton = VTCidStyle.createButton(context, VTCidStyle.DARK_BLUE, VTCidStyle.WHITE);
		bankAccountButton.setLayoutParams(params);

		bankAccountButton.setText("Tài khoản Ngân hàng");
		contentLayout.addView(bankAccountButton);
		
	
		visaButton = VTCidStyle.createButton(context, VTCidStyle.DARK_BLUE, VTCidStyle.WHITE);
		visaButton.setLayoutParams(params);
		visaButton.setText("Visa, Master, Paypal");
		contentLayout.addView(visaButton);
		
		// sms area
		otherMethodsLabel=VTCidStyle.createTextView(context);
		otherMethodsLabel.setLayoutParams(params);
		otherMethodsLabel.setTextSize(18);
		otherMethodsLabel.setText("Các hình thức khác");
		contentLayout.addView(otherMethodsLabel);
	
		// smsParams fills the parent in both directions with 5 dp side margins. smsRow and
		// balanceRow both use it.
		smsRow = new LinearLayout(context);
		LayoutParams smsParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		smsParams.setMargins(VTCidStyle.dpToPx(5, context), 0, VTCidStyle.dpToPx(5, context), 0);
		smsRow.setLayoutParams(smsParams);
		smsRow.setOrientation(LinearLayout.HORIZONTAL);

		// The icon is a fixed 30 by 30 dp square drawn from the static SmsIcon drawable and placed
		// left of the label in the horizontal row.
		ImageView icon = new ImageView(context);
		icon.setLayoutParams(new LayoutParams(VTCidStyle.dpToPx(30, context),
				VTCidStyle.dpToPx(30, context)));
		icon.setImageDrawable(SmsIcon.icon);
		smsLabel = VTCidStyle.createTextView(context);
		smsLabel.setTextColor(VTCidStyle.TEXT_GRAY);
		smsLabel.setTextSize(18);
		smsLabel.setLayoutParams(params);
		// Html.fromHtml turns the markup into styled text, drawing SMS underlined in a fixed blue
		// so it reads like a link. The colour span overrides the gray text colour set just above
		// for that text.
		smsLabel.setText(Html
				.fromHtml("<font color=\"#005fbf\"><u>SMS</u></font>"));

		smsRow.addView(icon);
		smsRow.addView(smsLabel);
		contentLayout.addView(smsRow);
		//balance
		
		balanceRow = new LinearLayout(context);
		balanceRow.setLayoutParams(smsParams);
		balanceRow.setGravity(Gravity.CENTER);
		
		balanceRow.setOrientation(LinearLayout.HORIZONTAL);
		balanceLabel = VTCidStyle.createTextView(context);
		balanceLabel.setTextColor(VTCidStyle.TEXT_GRAY);
		balanceLabel.setLayoutParams(params);
		balanceLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		// blText is concatenated into the same underlined blue markup used for the SMS label.
		String blText="Số dư trong tài khoản điện thoại";
		balanceLabel.setText(Html
				.fromHtml("<font color=\"#005fbf\"><u>"+blText+"</u></font>"));
		ImageView balanceIcon = new ImageView(context);
		balanceIcon.setLayoutParams(new LayoutParams(VTCidStyle.dpToPx(30, context),
				VTCidStyle.dpToPx(30, context)));
		balanceIcon.setImageDrawable(BalanceIcon.image);
		
		// The icon is added before the label, so it sits on the left within the centred row.
		balanceRow.addView(balanceIcon);
		balanceRow.addView(balanceLabel);
		contentLayout.addView(balanceRow);
		// hintLabel is added last inside the scrollable column, with gray text and no text content
		// set in this constructor.
		hintLabel = VTCidStyle.createTextView(context);
		hintLabel.setTextColor(VTCidStyle.TEXT_GRAY);
		hintLabel.setLayoutParams(params);
		contentLayout.addView(hintLabel);
		contentLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

		// This is appended after the scrollable container, so it lies below it in rootLayout.
		rootLayout.addView(VTCidStyle.createLayout(context));
	}
}

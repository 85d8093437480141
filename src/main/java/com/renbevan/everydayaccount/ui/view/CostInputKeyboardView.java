/*
 * On-screen keypad for an amount, with plus, minus and equals for simple sums and a toggle between
 * expense and income. Key taps reach onClick, which edits the shared input buffer through
 * appendChar; equals, or getValue on an unfinished expression, runs calculate, which rewrites the
 * buffer as a two-decimal number. After each key except ok, onClick resets which buttons show and
 * reports the text to the InputListener; ok only hands this view to the KeyboardListener. show
 * preloads the buffer and slides the panel in, and hide slides it out.
 */
package com.renbevan.everydayaccount.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbevan.everydayaccount.R;
import com.renbevan.everydayaccount.util.Calculator;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Description:	自定义键盘组件
 *
 */
public class CostInputKeyboardView extends FrameLayout implements OnClickListener {
	private KeyboardListener okListener;
	private InputListener inputListener;
	private View typeSwitch;
	private ImageView typeIcon;
	private TextView typeLabel;
	private View plusButton;
	private View minusButton;
	private View equalsButton;
	private ImageView confirmButton;
	private StringBuffer input = new StringBuffer();
	private boolean expense = true;
	/**
	 * True while input holds a finished number from show or calculate, so getValue parses it
	 * instead of evaluating; every key that goes through appendChar sets it back to false.
	 */
	private boolean resultShown;

	public CostInputKeyboardView(Context context) {
		super(context);
		initViews();
	}
	
	public CostInputKeyboardView(Context context, AttributeSet attrs){
		super(context,attrs);
		initViews();
	}
	
	public CostInputKeyboardView(Context context, AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
		initViews();
	}
	
	/**
	 * Operators are ignored on an empty buffer, appended after a digit, and otherwise replace the
	 * last character, so 12+ then - gives 12- and 12. then + gives 12+.
	 */
	private void appendChar(char ch){
		resultShown = false;
		int length = input.length();
		char lastCh = length > 0 ? input.charAt(length - 1) : '0';
		
		switch(ch){
		case '-' :
		case '+' :
		case '=' :
			if(length != 0){
				if(lastCh >= '0' && lastCh <= '9')
					input.append(ch);
				else{
					input.deleteCharAt(length - 1);
					input.append(ch);
				}
			}
			break;
		case '1' :
		case '2' :
		case '3' :
		case '4' :
		case '5' :
		case '6' :
		case '7' :
		case '8' :
		case '9' :
		case '0' :
			
			// at most two decimal places in the number being typed
			if (length>3 && input.charAt(length-3) == '.' && lastCh >= '0' && lastCh <= '9') {
				if (inputListener != null) {
					inputListener.onClear();
				}
			} else {
				input.append(ch);
			}
			
			
			break;
		case '.' :
			boolean flag = true;
			// A point with no number before it gets a leading zero, so pressing the point after 5+
			// leaves 5+0. in the buffer.
			if(length == 0 || lastCh == '+' || lastCh == '-' || lastCh == '='){
				input.append('0');
				input.append('.');
				break;
			}
			// Looks for a point among at most the last three characters, which makes 1.5 and 1.55
			// refuse a second point while 1.55+2 accepts one; a refusal calls onClear.
			int index = 0;
			
			if (length >= 3) {
				index = 3;
			}else if (length == 2) {
				index = 2;
			}else if (length == 1) {
				index = 1;
			}

			for (int i = 1; i <= index; i++) {
				if (input.charAt(length-i) == '.') {
					flag = false;
					break;
				}
			}
			
			if(flag){
				input.append(ch);
			}else {
				if (inputListener != null) {
					inputListener.onClear();
				}
				
				break;
			}
			break;
		}
	}
	
	private void initViews(){
		super.setVisibility(View.INVISIBLE);
		LayoutInflater.from(super.getContext()).inflate(R.layout.cost_input_panel, this);
		typeSwitch = super.findViewById(R.id.type);
		typeIcon = (ImageView)super.findViewById(R.id.typeIcon);
		typeLabel = (TextView)super.findViewById(R.id.typeText);
		confirmButton = (ImageView)super.findViewById(R.id.cost_input_ok);
		plusButton = super.findViewById(R.id.cost_input_plus);
		minusButton = super.findViewById(R.id.cost_input_minus);
		equalsButton = super.findViewById(R.id.cost_input_equals);
		confirmButton.setOnClickListener(this);
		super.findViewById(R.id.cost_input_0).setOnClickListener(this);
		super.findViewById(R.id.cost_input_1).setOnClickListener(this);
		super.findViewById(R.id.cost_input_2).setOnClickListener(this);
		super.findViewById(R.id.cost_input_3).setOnClickListener(this);
		super.findViewById(R.id.cost_input_4).setOnClickListener(this);
		super.findViewById(R.id.cost_input_5).setOnClickListener(this);
		super.findViewById(R.id.cost_input_6).setOnClickListener(this);
		super.findViewById(R.id.cost_input_7).setOnClickListener(this);
		super.findViewById(R.id.cost_input_8).setOnClickListener(this);
		super.findViewById(R.id.cost_input_9).setOnClickListener(this);
		super.findViewById(R.id.cost_input_point).setOnClickListener(this);
		equalsButton.setOnClickListener(this);
		plusButton.setOnClickListener(this);
		minusButton.setOnClickListener(this);
		super.findViewById(R.id.cost_input_del).setOnClickListener(this);
		typeSwitch.setOnClickListener(this);
	}
	
	/**
	 * Both callers append = before calling this, then Calculator evaluates the buffer. A negative
	 * result flips expense and income and keeps the magnitude, e.g. -3 becomes 3.00 of the other
	 * type. US symbols keep a point as the decimal separator whatever the device locale, so
	 * getValue can parse the text back.
	 */
	private double calculate(){
		double result;
		resultShown = true;
		
		Calculator calculator = new Calculator();
		result = calculator.evaluate(input);
		
		if(result < 0){
			setExpense(!expense);
			result = Math.abs(result);
		}
		
		input = new StringBuffer(new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(result));
		return result;
	}
	
	public final void hide(){
		TranslateAnimation translateAnimation = new TranslateAnimation(0f,0f,0f,super.getHeight());
		translateAnimation.setDuration(500);
		translateAnimation.setAnimationListener(new KeyboardHideListener(this));
		super.startAnimation(translateAnimation);
	}
	
	public final void setOnOkClickListener(KeyboardListener listener){
		okListener = listener;
	}
	
	public final void setOnInputListener(InputListener listener){
		inputListener = listener;
	}
	
	/**
	 * A positive money is preloaded as a finished result, e.g. 12.00, with plus and minus offered
	 * and the type toggle hidden; zero or less starts empty with the toggle shown. hasPendingCost
	 * picks the delete icon over the ok icon.
	 */
	public final void show(boolean hasPendingCost,double money,boolean newExpense){
		if(money > 0)
			input = new StringBuffer(new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(money));
		else
			input = new StringBuffer();
		resultShown = true;
		setExpense(newExpense);
		equalsButton.setVisibility(View.GONE);
		confirmButton.setVisibility(View.VISIBLE);
		if(money > 0){
			typeSwitch.setVisibility(View.GONE);
			plusButton.setVisibility(View.VISIBLE);
			minusButton.setVisibility(View.VISIBLE);
		}
		else{
			typeSwitch.setVisibility(View.VISIBLE);
			plusButton.setVisibility(View.GONE);
			minusButton.setVisibility(View.GONE);
		}
		confirmButton.setImageResource(hasPendingCost ? R.drawable.btn_calendar_delete : R.drawable.btn_calendar_ok);
		super.setVisibility(View.VISIBLE);
		TranslateAnimation translateAnimation = new TranslateAnimation(0f,0f,super.getHeight(),0f);
		translateAnimation.setDuration(500);
		super.startAnimation(translateAnimation);
	}
	
	/**
	 * An unfinished expression such as 5+3 is closed with = and evaluated here, which rewrites
	 * input and may flip the type, so read isExpense after this call.
	 */
	public final double getValue(){
		String output = input.toString();
		if(TextUtils.isEmpty(output))
			return 0;
		else if(resultShown)
			return Double.parseDouble(output);
		else{
			appendChar('=');
			return calculate();
		}
	}
	
	public final boolean isExpense(){
		return expense;
	}
	
	private void setExpense(boolean isExpense){
		expense = isExpense;
		typeIcon.setImageResource(isExpense ? R.drawable.cost_expense : R.drawable.cost_income);
		typeLabel.setText(isExpense ? "开销" : "收入");
		if (expense) {
			typeLabel.setTextColor(Color.WHITE);
		}else {
			typeLabel.setTextColor(Color.parseColor("#33fe34"));
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.cost_input_0:
			appendChar('0');
			break;
		case R.id.cost_input_1:
			appendChar('1');
			break;
		case R.id.cost_input_2:
			appendChar('2');
			break;
		case R.id.cost_input_3:
			appendChar('3');
			break;
		case R.id.cost_input_4:
			appendChar('4');
			break;
		case R.id.cost_input_5:
			appendChar('5');
			break;
		case R.id.cost_input_6:
			appendChar('6');
			break;
		case R.id.cost_input_7:
			appendChar('7');
			break;
		case R.id.cost_input_8:
			appendChar('8');
			break;
		case R.id.cost_input_9:
			appendChar('9');
			break;
		case R.id.cost_input_point:
			appendChar('.');
			break;
		case R.id.cost_input_del:
			if(input.length() > 0)
				input.deleteCharAt(input.length() - 1);
			break;
		case R.id.cost_input_equals:
			appendChar('=');
			calculate();
			equalsButton.setVisibility(View.GONE);
			confirmButton.setVisibility(View.VISIBLE);
			break;
		case R.id.cost_input_plus:
			appendChar('+');
			equalsButton.setVisibility(View.VISIBLE);
			confirmButton.setVisibility(View.GONE);
			break;
		case R.id.cost_input_minus:
			appendChar('-');
			equalsButton.setVisibility(View.VISIBLE);
			confirmButton.setVisibility(View.GONE);
			break;
		case R.id.type:
			setExpense(!expense);
			break;
		case R.id.cost_input_ok:
			if(okListener != null)
				okListener.onKeyboardChanged(this);
			return;
		}
		// Refresh after every key but ok: an empty buffer or a zero amount shows 0, offers the
		// type toggle instead of plus and minus, and puts the delete icon on the confirm button.
		String input4Show = input.toString();
		if(input.length() == 0 || "0".equals(input4Show) || "0.00".equals(input4Show)){
			if(input.length() == 0)
				input4Show = "0";
			plusButton.setVisibility(View.GONE);
			minusButton.setVisibility(View.GONE);
			typeSwitch.setVisibility(View.VISIBLE);
			confirmButton.setImageResource(R.drawable.btn_calendar_delete);
		}
		else{
			typeSwitch.setVisibility(View.GONE);
			plusButton.setVisibility(View.VISIBLE);
			minusButton.setVisibility(View.VISIBLE);
			confirmButton.setImageResource(R.drawable.btn_calendar_ok);
		}
		// While the text holds + or -, equals replaces confirm, so a sum has to be evaluated
		// before it can be confirmed.
		if(input.lastIndexOf("+") == -1 && input.lastIndexOf("-") == -1){
			equalsButton.setVisibility(View.GONE);
			confirmButton.setVisibility(View.VISIBLE);
		}
		else{
			equalsButton.setVisibility(View.VISIBLE);
			confirmButton.setVisibility(View.GONE);
		}
		
		if(inputListener != null)
			inputListener.onInput(input4Show,expense);
	}
	
}

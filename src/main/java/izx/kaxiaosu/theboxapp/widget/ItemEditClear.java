/*
 * Wraps an EditText with a clear button whose visibility follows the text. The button is shown
 * while the field holds text, and hidden when the field is empty or loses focus; a tap on it
 * empties the field. init inflates the layout and wires these listeners, so every other method
 * relies on the views it finds. The remaining public methods forward settings to the EditText, and
 * getText returns its trimmed content.
 */
package izx.kaxiaosu.theboxapp.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import izx.kaxiaosu.theboxapp.R;

public class ItemEditClear extends LinearLayout implements View.OnClickListener {
    private Context context;
    private EditText edit_clear_et;
    private RelativeLayout edit_clear_rlClear;





    public ItemEditClear(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public ItemEditClear(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ItemEditClear(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        // Inflates into this, so the edit field and clear button become children of this view and
        // findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.item_edit_clear, this);
        edit_clear_et = (EditText) findViewById(R.id.edit_clear_et);
        edit_clear_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including setText from code, so setting text while the
                // field is unfocused still shows the button.
                if(s.toString().length() > 0){
                    yincang(true);
                } else {
                    yincang(false);
                }
            }
        });
        edit_clear_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the button only when text exists. Losing focus always hides
                // it, even with text present.
                if (hasFocus) {
                    if (edit_clear_et.getText().toString().length() > 0) {
                        yincang(true);
                    }
                } else {
                    yincang(false);
                }
            }
        });
        edit_clear_rlClear = (RelativeLayout) findViewById(R.id.edit_clear_rlClear);
        edit_clear_rlClear.setOnClickListener(this);
    }

    /**
     *设置单行
     */
    public void singleLine(){
        edit_clear_et.setSingleLine(true);
    }

    /**
     * 设置输入类型
     * @param inputType
     */
    public void setInputType(int inputType) {
        edit_clear_et.setInputType(inputType);
    }

    /**
     * 是否有光标 true不显示， false显示
     * @param hidden
     */
    public void isCursor(boolean hidden){
        if(hidden) {
            edit_clear_et.setCursorVisible(false);
        } else {
            edit_clear_et.setCursorVisible(true);
        }
    }

    /**
     * 最大数量
     * @param num
     */
    public void maxLenght(int num){
        // Replaces any filters already on the field with this single length filter, limiting input
        // to num characters.
        edit_clear_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(num)});
    }

    /**
     * 设置提示文字
     * @param str
     */
    public void hine(String str){
        edit_clear_et.setHint(str);
    }

    /**
     * 提示文字颜色
     * @param color
     */
    public void hineColor(int color ){
        edit_clear_et.setHintTextColor(color);
    }

    /**
     * 文字颜色
     * @param color
     */
    public void textColor(int color){
        edit_clear_et.setTextColor(color);
    }

    /**
     * 叉号是否显示
     * @param show true显示 ， false不显示
     */
    public void yincang(boolean show){
        if(show) {
            edit_clear_rlClear.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the button but keeps its space in the layout.
            edit_clear_rlClear.setVisibility(View.INVISIBLE);
        }
    }

    public void setSelection(int index){
        edit_clear_et.setSelection(index);
    }

    /**
     * 输入类型
     * 1.密码输入类型
     * 2.数字输入类型
     * @param number
     */
    public void setInput(int number) {
        // Values other than 1 and 2 leave the current input type unchanged.
        switch (number) {
            case 1:
                edit_clear_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case 2:
                edit_clear_et.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }
    }

    /**
     * 设置文字
     * @param str
     */
    public void setText(String str) {
        edit_clear_et.setText(str);
    }

    /**
     * 获取文字
     * @return
     */
    public String getText() {
        // Leading and trailing whitespace is removed, so a field holding only spaces returns an
        // empty string.
        return edit_clear_et.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        // Only the clear button registers this class as its click listener.
        switch (v.getId()) {
            case R.id.edit_clear_rlClear:
                // Emptying the text already fires afterTextChanged, which hides the button; the
                // explicit hide below repeats that.
                edit_clear_et.setText("");
                edit_clear_rlClear.setVisibility(View.INVISIBLE);
                break;
        }
    }
}

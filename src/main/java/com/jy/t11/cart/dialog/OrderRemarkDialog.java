/*
 * Bottom dialog where the user picks preset remark keywords from a list and, in append mode, also
 * types free text under a length cap. setData uses the views bound in initViews and keeps the
 * caller's keyword and flag lists, which toggleItem and the text watcher then change in place.
 * Tapping a keyword adds it to the edit box, and editing the text clears the flag of any keyword
 * the text no longer contains. On confirm, the text and the extra value stored by setRemark go to
 * the callback and the dialog closes.
 */
package com.jy.t11.cart.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.cart.R;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.core.util.ToastUtils;

import java.util.List;

public class OrderRemarkDialog extends BaseBottomDialog {

    private OnEditContentCallback callback;
    private RecyclerView recyclerView;
    private FrameLayout inputLayout;
    private EditText remarkEdit;
    private TextView lengthText;
    /**
     * Value set by setRemark and handed back unchanged with the confirmed text.
     */
    private String extra;
    private List<String> keywords;
    /**
     * Matched to keywords by index and changed in place; every read first checks size > index, so
     * it may be shorter than keywords.
     */
    private List<Boolean> selectedFlags;
    private CommonAdapter<String> adapter;

    /** 是否显示输入框，并校验输入长度与关键词的选中状态 */
    protected boolean appendMode;
    /** 输入的最大长度 */
    private int maxLength = 50;
    /** 追加关键词的拼接符 */
    private String separator = "";

    public OrderRemarkDialog(BaseActivity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_order_remark;
    }

    @Override
    public void initViews() {
        inputLayout = findViewById(R.id.fl_input);
        remarkEdit = findViewById(R.id.et_remark);
        lengthText = findViewById(R.id.tv_et_input_length);

        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Outside append mode the input is hidden, so neither the cap nor the flag check
                // runs.
                if (appendMode) {
                    String txt =  s.toString();
                    // 输入内容的长度
                    int keyLength = txt.length();

                    // Example: pasting 55 characters cuts the text to its first 50; setText fires
                    // this listener again with the shorter text, while the loop below still tests
                    // the uncut txt.
                    if (keyLength > maxLength) {
                        ToastUtils.showTopToast(context,"最多可输入50个文字");
                        remarkEdit.setText(txt.substring(0, maxLength));
                        remarkEdit.requestFocus();
                        // setText moves the cursor, so it is put back at the end.
                        remarkEdit.setSelection(remarkEdit.getText().length());
                    }
                    // 校验对应索引的关键词是否依然还存在于输入框中，不在就删除对应条目的选中效果
                    for (int i = 0; i < keywords.size(); i++){
                        // 如果因为输入框输入内容改变了，原来的索引的选中状态的关键词也有改变的话，则重置选中状态的值
                        if (!txt.contains(keywords.get(i)) && selectedFlags.size() > i && selectedFlags.get(i)){
                            // 选中状态设置为false
                            selectedFlags.set(i, false);
                            // 并通知更新界面
                            adapter.notifyItemChanged(i);
                        }
                    }
                    // Reads the box again so the counter shows the length after any cut.
                    lengthText.setText(remarkEdit.getText().length()+"/50");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            if (callback != null) {
                if (appendMode) {
                    callback.onContentConfirmed(remarkEdit.getText().toString(), extra);
                } else {
                    callback.onContentConfirmed(remarkEdit.getText().toString(), extra);
                }
            }
            dismiss();
        });
        // 初始化RecyclerView
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
    }

    public interface OnEditContentCallback{void onContentConfirmed(String content, String extra);}

    public void setCallback(OnEditContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Mode 1 turns on append mode; any other value hides the input. The adapter binds straight to
     * the given lists.
     */
    public void setData(List<String> keywords, List<Boolean> selectedFlags, String hintText, int mode) {
        this.keywords = keywords;
        this.selectedFlags = selectedFlags;
        this.appendMode = mode == 1;
        if (appendMode) {
            inputLayout.setVisibility(View.VISIBLE);
        } else {
            inputLayout.setVisibility(View.GONE);
        }
        remarkEdit.setHint(hintText);
        // 初始化CommonAdapter
        adapter = new CommonAdapter<String>(context, R.layout.dialog_item_order_remark, keywords) {
            @Override
            public void bindData(ViewHolder holder, String item, int position) {
                holder.setText(R.id.item_txt, item);
                if (selectedFlags.size() > position) {
                    holder.getView(R.id.item_txt).setSelected(selectedFlags.get(position));
                }
                // 为每个条目设置点击事件，传入当前的位置
                holder.setOnClickListener(R.id.item_txt, v -> toggleItem(selectedFlags, position, item, keywords, holder, v));
            }
        };
        // 设置适配器
        recyclerView.setAdapter(adapter);
    }

    /**
     * Selecting adds separator plus keyword after non-empty text; e.g. "less ice" with the empty
     * default separator and "no straw" gives "less iceno straw". In append mode a select is
     * refused once the sum reaches maxLength: 45 + 5 = 50 is refused. Deselecting removes the
     * first keyword+separator from the text only outside append mode; in append mode it just flips
     * the flag.
     */
    private void toggleItem(List<Boolean> selectedFlags, int position, String item, List<String> keywords, ViewHolder holder, View v) {
        if (selectedFlags.size() > position) {
            // 条目变更选中状态，选中时将关键词拼接在editText上，非输入模式下取消选中则清除editText上的对应关键词
            if (!selectedFlags.get(position)) {
                // 拼接后的文本长度
                int keyLength = remarkEdit.getText().toString().length() + item.length();
                if (keyLength >= maxLength && appendMode) {
                    ToastUtils.showTopToast(context,"最多可输入50个文字");
                    return;
                }
                // 将对应的关键词拼接在editText上
                remarkEdit.setText((!TextUtils.isEmpty(remarkEdit.getText().toString()) ? remarkEdit.getText().toString() + separator : "") + keywords.get(position));
                remarkEdit.setSelection(remarkEdit.getText().toString().length());
            } else if (!appendMode) {
                // 清除输入框内对应的关键词
                remarkEdit.setText(remarkEdit.getText().toString().replaceFirst(keywords.get(position) + separator, ""));
                remarkEdit.setSelection(remarkEdit.getText().toString().length());
            }
            // 对应索引选择状态取反
            selectedFlags.set(position, !selectedFlags.get(position));
            // 更新对应条目状态
            holder.getView(R.id.item_txt).setSelected(selectedFlags.get(position));
        }
    }

    /**
     * An empty or null remark clears the box; in append mode this setText also clears flags of
     * keywords the new text lacks.
     */
    public void setRemark(String extra, String remark) {
        this.extra = extra;
        if (!TextUtils.isEmpty(remark)){
            remarkEdit.setText(remark);
        } else {
            remarkEdit.setText("");
        }
    }

    public void showAndFocus() {
        // Puts the cursor after any preset text before the dialog appears.
        remarkEdit.setSelection(remarkEdit.getText().toString().length());
        show();
    }
}

// Stand-in for the haibison lock-pattern library, which cannot be had here: a small working screen that
// compares or creates a pattern of dots 1..9 (results OK / CANCELED / RESULT_FORGOT_PATTERN).
package haibison.android.lockpattern;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.Arrays;

public class LockPatternActivity extends Activity implements View.OnClickListener {
    public static final String EXTRA_PATTERN = LockPatternActivity.class.getName() + ".EXTRA_PATTERN";
    public static final int RESULT_FORGOT_PATTERN = RESULT_FIRST_USER + 1;
    private static final String EXTRA_CREATE = LockPatternActivity.class.getName() + ".EXTRA_CREATE";

    private final StringBuilder drawn = new StringBuilder();
    private String first; // create mode: the first drawing, awaiting confirmation
    private boolean create;
    private TextView dots, msg;

    public static Intent newIntentToComparePattern(Context context, char[] pattern) {
        return new Intent(context, LockPatternActivity.class).putExtra(EXTRA_PATTERN, pattern);
    }

    public static Intent newIntentToCreatePattern(Context context) {
        return new Intent(context, LockPatternActivity.class).putExtra(EXTRA_CREATE, true);
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        create = getIntent().getBooleanExtra(EXTRA_CREATE, false);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        add(root, new TextView(this), create ? "请设置手势密码" : "请绘制手势密码");
        msg = add(root, new TextView(this), "");
        dots = add(root, new TextView(this), "");
        // Dots are tapped here as numbered buttons, not swiped across a drawn grid as in the
        // library.
        for (int r = 0; r < 3; r++) {
            LinearLayout row = new LinearLayout(this);
            root.addView(row);
            for (int c = 1; c <= 3; c++) add(row, new Button(this), String.valueOf(r * 3 + c));
        }
        add(root, new Button(this), "确定");
        add(root, new Button(this), "重绘");
        if (!create) add(root, new Button(this), "忘记手势密码");
        setContentView(root);
    }

    public void onClick(View v) {
        String label = ((Button) v).getText().toString();
        if (label.length() == 1) { // a dot; each dot joins the pattern once
            if (drawn.indexOf(label) < 0) drawn.append(label);
            dots.setText(drawn);
        } else if (label.equals("重绘")) {
            clear();
        } else if (label.equals("忘记手势密码")) {
            setResult(RESULT_FORGOT_PATTERN);
            finish();
        } else {
            submit();
        }
    }

    private void submit() {
        String p = drawn.toString();
        clear();
        if (p.length() < 4) {
            msg.setText("至少连接4个点");
        } else if (!create) {
            // A wrong drawing here only shows a message and can be retried without limit, whereas
            // the library counts retries and can end with a failed result.
            if (Arrays.equals(p.toCharArray(), getIntent().getCharArrayExtra(EXTRA_PATTERN))) {
                setResult(RESULT_OK);
                finish();
            } else {
                msg.setText("手势密码错误");
            }
        } else if (first == null) {
            first = p;
            msg.setText("请再次绘制确认");
        } else if (first.equals(p)) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATTERN, p.toCharArray()));
            finish();
        } else {
            first = null;
            msg.setText("两次绘制不一致");
        }
    }

    private void clear() {
        drawn.setLength(0);
        dots.setText("");
    }

    private <T extends TextView> T add(LinearLayout parent, T view, String text) {
        view.setId(View.generateViewId());
        view.setText(text);
        if (view instanceof Button) view.setOnClickListener(this);
        parent.addView(view);
        return view;
    }
}

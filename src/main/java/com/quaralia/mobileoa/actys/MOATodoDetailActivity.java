package com.quaralia.mobileoa.actys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralia.frame.R;
import com.quaralia.frame.action.JsonResponseHandler;
import com.quaralia.frame.core.controls.Toaster;
import com.quaralia.frame.core.task.RefreshHost;
import com.quaralia.mobileoa.action.TodoAction;
import com.quaralia.mobileoa.model.MOAFlowInfoModel;
import com.quaralia.mobileoa.model.MOAOperationModel;
import com.quaralia.mobileoa.model.MOATodoOpinionModel;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * 待办处理 (extras messageitemguid, istodo, CanHanle): the workflow's form, history and operations;
 * an operation submits the opinion and, done, returns RESULT_OK so the list reloads. A non-todo
 * (istodo other than "1") is shown read-only.
 */
public class MOATodoDetailActivity extends MOABaseActivity implements RefreshHost.RefreshListener {
	private TodoAction todoAction;
	private EditText etOpinion;
	/**
	 * Starts empty so the common-opinion button works before reply 4 arrives; reply 4 replaces the
	 * whole array.
	 */
	private String[] opinions = new String[0];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getNbBar().setNBTitle("待办处理");
		setLayout(R.layout.moa_todo_detail);
		etOpinion = (EditText) findViewById(R.id.etOpinion);
		findViewById(R.id.btnCommonOpinion).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				todoAction.showOpinionDialog(opinions, etOpinion);
			}
		});
		todoAction = new TodoAction(this);
		// Kept in a static so tasks such as OpinionAgreeTask can read it without a reference to
		// this screen.
		TodoAction.messageItemGuid = getIntent().getStringExtra("messageitemguid");
		showLoading();
		if ("1".equals(getIntent().getStringExtra("istodo")))
			todoAction.loadWorkflow();
		else
			todoAction.loadTodoDetail("", TodoAction.messageItemGuid);
	}

	@Override
	public void refresh(final int what, final Object result) {
		// The spinner is hidden before parsing, whatever the what code is.
		hideLoading();
		new JsonResponseHandler(this, (JsonObject) result, new JsonResponseHandler.SuccessListener() {
			@Override
			public void deal() {
				JsonObject json = (JsonObject) result;
				if (what == 3) {
					todoAction.parseWorkflowInfo(json);
					((TextView) findViewById(R.id.tvTodoActivity)).setText(TodoAction.activityInfo.ActivityDispName);
					showWorkflow();
					todoAction.loadOperationInfo();
				} else if (what == 7) {
					todoAction.parseFlowInfo(json);
					showWorkflow();
				} else if (what == 4) {
					List<MOATodoOpinionModel> list = todoAction.parseOpinionList(json);
					// Copies just the Opinion texts, so two models give a two-entry array for the
					// chooser.
					opinions = new String[list.size()];
					for (int i = 0; i < list.size(); i++)
						opinions[i] = list.get(i).Opinion;
				} else if (what == 2 || what == 6) {
					Toaster.show(getContext(), "办理成功");
					setResult(RESULT_OK);
					finish();
				}
			}
		}, null, null, null).handle();
	}

	private void showWorkflow() {
		((WebView) findViewById(R.id.wvForm)).loadUrl(TodoAction.formShowUrl);
		LinearLayout llFlowInfo = (LinearLayout) findViewById(R.id.llFlowInfo);
		// Cleared first because showWorkflow runs on both reply 3 and reply 7 and would otherwise
		// repeat rows.
		llFlowInfo.removeAllViews();
		for (MOAFlowInfoModel flow : TodoAction.flowInfoList) {
			TextView line = new TextView(this);
			line.setText(flow.ActivityName + "  " + flow.UserName + "  " + flow.HandleDate + "\n" + flow.Opinion);
			llFlowInfo.addView(line);
		}
		LinearLayout llOperations = (LinearLayout) findViewById(R.id.llOperations);
		llOperations.removeAllViews();
		for (final MOAOperationModel operation : TodoAction.operationList) {
			Button button = new Button(this);
			button.setText(operation.OperationName);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String opinion = etOpinion.getText().toString().trim();
					// Blank or whitespace-only input falls back to the operation's DefaultOpinion:
					// "  " trims to "" and the default is sent instead.
					if (TextUtils.isEmpty(opinion))
						opinion = operation.DefaultOpinion;
					// Checked after the fallback, so a non-empty default satisfies a required
					// opinion; only when both are empty does it stop with a toast.
					if ("1".equals(operation.Is_RequireOpinion) && TextUtils.isEmpty(opinion)) {
						Toaster.show(getContext(), "请填写意见");
						return;
					}
					showLoading();
					todoAction.submitOpinion(opinion, operation.OperationGuid);
				}
			});
			llOperations.addView(button);
		}
	}
}

/*
 * An overlay that shows either a loading panel or a status panel with an icon, a title and an
 * optional hint. Both panels are inflated from base_loading into this layout in the constructor.
 * Each show method hides one panel and reveals the other, and the status cases also set the icon
 * and text. Only the no-network case shows the hint line.
 */
package quavivex.android.yuedunovel.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import quavivex.android.yuedunovel.library.R;

/**
 * 加载界面
 * 
 */
public class LoadingView extends RelativeLayout
{
	/**
	 * 加载状态布局
	 * */
	private View loadStateView;
	/**
	 * 加载中布局
	 * */
	private View loadingView;
	/**
	 * 状态图标
	 * */
	private ImageView stateIcon;
	/**
	 * 状态文本说明
	 * */
	private TextView stateText;
	/**
	 * 补充说明文本
	 * */
	private TextView descriptText;

	public LoadingView(Context context)
	{
		super(context);
		initViews(context);
	}

	public LoadingView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews(context);
	}

	/**
	 * 初始化状态界面
	 */
	private void initViews(Context context)
	{
		// Inflated with this view as its root, so the panels are children of this view and the
		// lookups below search them.
		View view = inflate(context, R.layout.base_loading, this);
		loadStateView = view.findViewById(R.id.ll_loadState);
		loadingView = view.findViewById(R.id.ll_loading);
		stateIcon = (ImageView) view.findViewById(R.id.iv_state);
		stateText = (TextView) view.findViewById(R.id.tv_state);
		descriptText = (TextView) view.findViewById(R.id.tv_descript);
	}

	/**
	 * 显示默认的加载界面
	 */
	public void showLoading()
	{
		// Only the panels are toggled here; the status panel keeps whatever icon and text were set
		// last.
		loadStateView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示无网络
	 */
	public void showNoNetwork()
	{
		loadingView.setVisibility(View.GONE);
		loadStateView.setVisibility(View.VISIBLE);

		stateIcon.setImageResource(R.drawable.icon_loading_wifi);
		stateText.setText(R.string.baseNoNetwork);
		// The hint is made visible here because the other status methods hide it.
		descriptText.setVisibility(View.VISIBLE);
		descriptText.setText(R.string.baseCheckNetwork);
	}

	/**
	 * 显示超时
	 */
	public void showTimeout()
	{
		loadingView.setVisibility(View.GONE);
		loadStateView.setVisibility(View.VISIBLE);
		
		// The timeout state reuses the network icon and changes only the title.
		stateIcon.setImageResource(R.drawable.icon_loading_wifi);
		stateText.setText(R.string.baseTimeout);
		// INVISIBLE rather than GONE keeps the hint's space, so the status layout does not shift
		// between states.
		descriptText.setVisibility(View.INVISIBLE);
	}

	/**
	 * 显示无数据
	 */
	public void showEmpty()
	{
		loadingView.setVisibility(View.GONE);
		loadStateView.setVisibility(View.VISIBLE);
		
		stateIcon.setImageResource(R.drawable.icon_loading_empty);
		stateText.setText(R.string.baseNoDatas);
		descriptText.setVisibility(View.INVISIBLE);
	}

	/**
	 * 显示无消息
	 */
	public void showNoMessages()
	{
		loadingView.setVisibility(View.GONE);
		loadStateView.setVisibility(View.VISIBLE);
		
		stateIcon.setImageResource(R.drawable.icon_loading_nomsg);
		stateText.setText(R.string.baseNoMsgs);
		descriptText.setVisibility(View.INVISIBLE);
	}
}

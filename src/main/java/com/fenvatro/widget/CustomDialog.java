/*
 * A dialog built from a fixed layout through a chained Builder, sized to 90 percent of the display
 * width when created. Builder setters only store a title, a message or custom view, message
 * alignment, cancelability and up to three buttons with listeners, and each returns the builder.
 * create inflates the layout and fills in the title. It shows each button whose text was set and
 * wires its click to the matching listener. Then it puts either the message or the custom view
 * into the content area.
 */
package com.fenvatro.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatro.e14041610253065.R;

/**
 * 自定义弹出提示对话框
 * @note 可以提供标题、内容及相关按钮的样式控制
 *
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window dialogWindow = getWindow();
		WindowManager m = dialogWindow.getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// Example: a 720-pixel-wide display gives a dialog 648 pixels wide; the height is left
		// unchanged.
		p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
		dialogWindow.setAttributes(p);
	}

	// 自定义弹出对话框工具类
	public static class Builder {

		private Context context;
		private String title;
		private String message;
		/**
		 * -1 means no alignment was set; create applies it only when the value is zero or greater.
		 */
		private int message_gravity = -1;
		/**
		 * Defaults to true, so the dialog can be cancelled with the back key unless
		 * setCancelable(false) is called.
		 */
		private boolean flag = true;
		private View contentView;
		private String positiveButtonText;
		private String negativeButtonText;
		private String neutralButtonText;
		private OnClickListener positiveButtonClickListener;//确定按钮事件监听器
		private OnClickListener negativeButtonClickListener;//取消按钮事件监听器
		private OnClickListener neutralButtonTextClickListener;//中性按钮事件监听器

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * 设置标题-String
		 * @param title 字符串
		 * @return Builder对象
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * 设置标题-ID
		 * @param id 资源id
		 * @return Builder对象
		 */
		public Builder setTitle(int id) {
			// getText returns a CharSequence, which is cast to String here.
			this.title = (String) context.getText(id);
			return this;
		}

		/**
		 * 设置文本内容-String
		 * @param message 字符串
		 * @return Builder对象
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * 设置文本内容-ID
		 * @param id 资源id
		 * @return Builder对象
		 */
		public Builder setMessage(int id) {
			this.message = (String) context.getText(id);
			return this;
		}
		/**
		 * 设置内容对齐方式
		 * @param gravity 对齐方式
		 * @return Builder对象
		 */
		public Builder setMessageGravity(int gravity) {
			this.message_gravity = gravity;
			return this;
		}
		/**
		 * 设置对话框是否可取消
		 * @param flag
		 * @return
		 */
		public Builder setCancelable(boolean flag) {
			this.flag = flag;
			return this;
		}

		/**
		 * 设置自定义视图
		 * @param v View对象
		 * @return Builder对象
		 */
		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}
		
		/**
		 * 设置确定按钮的文本和事件
		 * @param text 字符串
		 * @param listener OnClickListener监听器对象
		 * @return Builder对象
		
		 */
		public Builder setPositiveButton(String text,
				OnClickListener listener) {
			// Text and listener are stored as a pair, so a later call for the same button replaces
			// both. A null listener leaves the button shown but with no click handler.
			this.positiveButtonText = text;
			this.positiveButtonClickListener = listener;
			return this;
		}
		
		/**
		 * 设置确定按钮的文本和事件
		 * @param id 字符串的ID
		 * @param listener OnClickListener监听器对象
		 * @return Builder对象
		 */
		public Builder setPositiveButton(int id,
				OnClickListener listener) {
			this.positiveButtonText = (String) context.getText(id);
			this.positiveButtonClickListener = listener;
			return this;
		}
		
		/**
		 * 设置中性按钮的文本和事件
		 * @param text 字符串
		 * @param listener OnClickListener监听器对象
		 * @return Builder对象
		
		 */
		public Builder setNeutralButton(String text,
				OnClickListener listener) {
			this.neutralButtonText = text;
			this.neutralButtonTextClickListener = listener;
			return this;
		}
		
		/**
		 * 设置中性按钮的文本和事件
		 * @param id 字符串的ID
		 * @param listener OnClickListener监听器对象
		 * @return Builder对象
		 */
		public Builder setNeutralButton(int id,
				OnClickListener listener) {
			this.neutralButtonText = (String) context.getText(id);
			this.neutralButtonTextClickListener = listener;
			return this;
		}
		
		/**
		 * 设置取消按钮文本和事件
		 * @param text 字符串
		 * @param listener OnClickListener监听器对象
		 * @return Builder对象
		 */
		public Builder setNegativeButton(String text,
				OnClickListener listener) {
			this.negativeButtonText = text;
			this.negativeButtonClickListener = listener;
			return this;
		}
		
		/**
		 * 设置取消按钮文本和事件
		 * @param id 字符串的ID
		 * @param listener OnClickListener监听器对象
		 * @return Builder对象
		 */
		public Builder setNegativeButton(int id,
				OnClickListener listener) {
			this.negativeButtonText = (String) context.getText(id);
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * 构造自定义的提示窗口
		 * @return CustomDialog对象
		 */
		public CustomDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);//填充管理器
			// 创建自定义提示窗口对象，并分配好自定义风格
			final CustomDialog dialog = new CustomDialog(context,
					R.style.dialog);
			// 填充出布局对象
			View rl = inflater.inflate(R.layout.customdialog, null);
			TextView tv_title = (TextView) rl.findViewById(R.id.title);//获取标题文本框
			TextView tv_message = (TextView) rl.findViewById(R.id.message);// 获取内容文本提示
			LinearLayout ll = (LinearLayout) rl.findViewById(R.id.content);// 自定义视图组件
			
			Button sb = (Button) rl.findViewById(R.id.positiveButton);// ok按钮
			Button mb = (Button) rl.findViewById(R.id.neutralButton);// 中间按钮
			Button nb = (Button) rl.findViewById(R.id.negativeButton);// 右面的按钮

			// A null title leaves whatever text the layout defines.
			if (title != null) {// 标题对象不是空
				tv_title.setText(title);// 设置对话框标题
			}
			// A button is made visible only when its text was set; a button with no text keeps the
			// layout's visibility.
			if (positiveButtonText != null) {
				sb.setText(positiveButtonText);
				sb.setVisibility(View.VISIBLE);
				if (positiveButtonClickListener != null) {
					sb.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The click only forwards to the listener with this dialog and
							// BUTTON_POSITIVE; nothing here dismisses the dialog, so that is left
							// to the listener.
							positiveButtonClickListener.onClick(dialog,
									DialogInterface.BUTTON_POSITIVE);
						}
					});
				}
			}
			if (neutralButtonText != null) {
				mb.setText(neutralButtonText);
				mb.setVisibility(View.VISIBLE);
				if (neutralButtonTextClickListener != null) {
					mb.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							neutralButtonTextClickListener.onClick(dialog,
									DialogInterface.BUTTON_NEUTRAL);
						}
					});
				}
			}
			if (negativeButtonText != null) {
				nb.setText(negativeButtonText);
				nb.setVisibility(View.VISIBLE);
				if (negativeButtonClickListener != null) {
					nb.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							negativeButtonClickListener.onClick(dialog,
									DialogInterface.BUTTON_NEGATIVE);
						}
					});
				}
			}
			// A message takes precedence: when both a message and a content view were set, the
			// view is ignored. Gravity is applied to the content container, not to the message
			// TextView.
			if (message != null) {// 消息内容不为空
				tv_message.setText(message);// 设置对话框消息内容
				if (message_gravity >= 0)// 内容对齐方式
					ll.setGravity(message_gravity);// 设置内容对齐
			} else if (contentView != null) {// 自定义视图不为空
				// The container is emptied first so the custom view is its only child.
				ll.removeAllViews();// 删除所有的自定义视图组件
				ll.addView(contentView);//添加自定义组件
			}
			// The builder holds only the flag until create, which applies it here. The inflated
			// tree, fully wired, then becomes the dialog's content.
			dialog.setCancelable(flag);//系统自带的返回键选择
			dialog.setContentView(rl);//设置定义布局属性
			return dialog;// 返回定义对象
		}
	}

}

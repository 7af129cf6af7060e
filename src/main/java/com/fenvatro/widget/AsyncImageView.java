/*
 * An ImageView that shows a default drawable, then fetches a network image on a shared thread pool
 * and swaps it in on the UI thread. setParams must come first, because it stores the default
 * resource and the target width and height that later sampling uses. load checks the app-wide
 * soft-reference cache; on a miss it starts an ImageLoader that downloads to a disk file once,
 * decodes a subsampled bitmap, caches it and posts a PostExecute. Every direct image or background
 * setter marks the current loader cancelled, so a late download never overwrites a newer image.
 */
package com.fenvatro.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fenvatro.MyApp;
import com.fenvatro.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;

public class AsyncImageView extends ImageView {
	private static final String Tag = "AsyncImageView";// 定义异步加载图片和自定义组件的Tag	
	public static final int MODE_DEFAULT_FILL_WIDTH = 1;// 定义图片填充模式为占满屏幕样式
	public static final int MODE_DEFAULT = 2;// 定义图片加载成功之前默认的显示样式
	public static final int MODE_WRAP = 3;// 定义加载出一张符合自身尺寸大小的图片显示样式	
	private DisplayMetrics dm;// 屏幕分辨率对象
	/**
	 * Created without a Looper argument, so it posts to the thread that builds the view, normally
	 * the UI thread; PostExecute runs there.
	 */
	private Handler handler = new Handler();// 实例化Handler对象
	/**
	 * Only the most recent loader is held, and a new load replaces it, so cancellation reaches
	 * only this one.
	 */
	private ImageLoader loader;// 多线程异步加载图片的对象
	private int drawable;// 默认图片的资源ID
	/**
	 * Filled by setParams; in MODE_WRAP these hold the layout constants FILL_PARENT and
	 * WRAP_CONTENT rather than pixel sizes, and the loader still divides by them when it computes
	 * the sample size.
	 */
	private int width;// 实际显示的图片宽度
	private int height;// 实际显示的图片高度

	public AsyncImageView(Context context) {
		super(context);
		init();
	}

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	// 将系统提供的直接设置图片的方法，全部加上取消异步加载处理
	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// The super call runs first, then any pending download is flagged so its result is dropped
		// instead of replacing this image.
		onCancelled();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		onCancelled();
	}

	@Override
	public void setImageLevel(int level) {
		super.setImageLevel(level);
		onCancelled();
	}

	@Override
	public void setImageMatrix(Matrix m) {
		super.setImageMatrix(m);
		onCancelled();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		onCancelled();
	}

	@Override
	public void setImageState(int[] state, boolean merge) {
		super.setImageState(state, merge);
		onCancelled();
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		onCancelled();
	}
	
	// 将系统提供的直接设置背景的方法，全部加上取消异步加载处理
	@Override
	public void setBackgroundColor(int color) {
		super.setBackgroundColor(color);
		onCancelled();
	}

	@Override
	public void setBackgroundDrawable(Drawable background) {
		super.setBackgroundDrawable(background);
		onCancelled();
	}

	@Override
	public void setBackgroundResource(int resid) {
		super.setBackgroundResource(resid);
		onCancelled();
	}

	/**
	 * 取消异步获取网络图片
	 */
	private void onCancelled() {
		// The null check covers setters called before any load has started.
		if(loader!=null)loader.cancel=true;// 设置异步加载对象的取消标志
	}
	
	/**
	 * 初始化方法，用于初始化屏幕分辨率
	 */
	private void init() {
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);// 根据系统服务获得一个窗管理对象
		dm = new DisplayMetrics();//实例化显示分辨率对象
		wm.getDefaultDisplay().getMetrics(dm);//获取实际屏幕的分辨率
	}
	
	/**
	 * 设置默认显示的图片；图片加载成功之前默认显示的样式
	 * 当设置为AsyncImageView.MODE_WRAP时，不指定默认加载的图片为强制指定其显示的图片资源ID
	 * @param drawable 默认加载的图形或图片，可以是图片，也可以是任何的图形资源
	 * @param mode 显示模式
	 */
	public void setParams(int drawable, int mode) {
		// A zero or negative ID is rejected before any field changes, so a failed call leaves the
		// previous settings intact.
		if (drawable <= 0) {//没有默认图片时抛出异常
			throw new RuntimeException(
					"Your AsyncImageView must have a default image.");
		} else {
			this.drawable = drawable;//指定默认显示的图片资源ID
			// 创建默认显示的模板图片对象
			Drawable d=getResources().getDrawable(this.drawable);
			int w=d.getIntrinsicWidth();//默认模式下的图片宽度
			int h=d.getIntrinsicHeight();//默认模式下的图片高度
			switch (mode) {
			case MODE_DEFAULT_FILL_WIDTH:// 占满屏幕样式												 
				// Example: a 1080-pixel-wide screen and a 360x240 default image give a scale of
				// 3.0, so the view becomes 1080x720.
				float scale = (float)dm.widthPixels / (float)w;//按屏幕宽度计算缩放比例
				width = dm.widthPixels;//设置图片为占满屏幕
				height = (int) (h * scale);//设置图片高度
				break;
			case MODE_DEFAULT:// 默认样式
				width=w;//图片实际显示宽度
				height=h;//图片实际显示高度
				break;
			case MODE_WRAP://自适应屏幕
				width = ViewGroup.LayoutParams.FILL_PARENT;
				height = ViewGroup.LayoutParams.WRAP_CONTENT;
				break;
			default:
				throw new RuntimeException(
						"The mode which you set is not exist.");
			}
		}
		// Existing layout params keep their subclass type and other fields; only width and height
		// are overwritten.
		ViewGroup.LayoutParams params = getLayoutParams();//获取当前组件的布局参数对象
		if (params == null) {//没有布局参数时新建一个
			params = new ViewGroup.LayoutParams(width, height);
		} else {
			params.width = width;
			params.height = height;
		}
		setLayoutParams(params);//设置布局属性
	}
	
	/**
	 * 加载网络图片，多线程异步加载
	 * @param url 图片的URL网络地址
	 * @param isLoad 为true时不使用缓存，强制重新加载
	 */
	public void load(String url,boolean isLoad) {
		if (url == null||url.equals("")) {//图片网络地址为空
			// setImageResource also cancels any running loader, so an empty URL stops a previous
			// download from appearing.
			setImageResource(drawable);//显示默认的图片
		} else {//网络地址不为空
			SoftReference<Bitmap> imgRef = null;//实例化图片值使用软引用
			// 没有要求强制刷新时，从软引用缓存中获取对象
			if (!isLoad) {
				imgRef = MyApp.getInstance().ImageCache.get(url);
			}
			// The collector can clear a soft reference, so both the entry and its referent are
			// checked. isLoad true skips only this memory lookup; the loader still reuses an
			// existing disk file.
			if (imgRef != null && imgRef.get() != null) {
				setImageBitmap(imgRef.get());
			} else {
				// The default image is set before the new loader is assigned, so this call cancels
				// the old loader and not the new one.
				setImageResource(drawable);//先显示默认的图片或资源图片
				loader = new ImageLoader(url);//创建一个异步下载图片的对象
				// 异步加载图片发送到非UI线程，加载完毕显示图片
				MyApp.getInstance().getImageLoadThreadPool().execute(loader);
			}
		}
	}

	/**
	 * 多线程异步加载网络图片
	 */
	private class ImageLoader implements Runnable {
		/**
		 * Written on the UI thread by onCancelled and read on the pool thread, hence volatile. It
		 * is checked when the loader starts, before posting, and again in PostExecute.
		 */
		private volatile boolean cancel = false;
		// 加载网络图片的地址
		private String img_url;
		private Bitmap bitmap;

		/**
		 * 构造方法，用于赋值图片的URL地址
		 * 
		 * @param img_url
		 */
		private ImageLoader(String img_url) {
			this.img_url = img_url;
		}

		@Override
		public void run() {
			if (!cancel) {// 并不是取消的情况下
				// The substring keeps the leading slash: for a URL ending "/a/b.png", path is
				// "/b.png", and substring(1) below drops the slash.
				String path = img_url.substring(img_url.lastIndexOf("/"),
						img_url.length());//获取网络图片的URL中的文件名
				if (path == null || path.equals("")||path.equals("null")) {// 图片URL是空的
					Log.d(Tag, "网络图片的URL地址为空");//输出log日志，加载地址为空
					bitmap = null;// 位图为空
				} else {
					Log.d(Tag, "网络图片的URL地址为：" + img_url);//输出log日志
					//在应用专门的广告储存目录中创建图片文件对象（文件名前加整个地址的哈希值，不同目录下的同名图片各存一个文件）
					File file = new File(MyApp.getInstance().AdCache(), img_url.hashCode() + "_" + path.substring(1));
					Log.d(Tag, "图片保存的目录为：" + file.getPath());
					BitmapFactory.Options options = new BitmapFactory.Options();
					//值为true时，只计算出原始图片的长宽，不返回位图
					options.inJustDecodeBounds = true;
					if (!file.exists()) {//文件不存在的情况下，下载文件到目的地址
						try {
							//下载网络图片，并保存到指定的目录
							//获得数据连接能对象，使用URL
							HttpURLConnection conn = (HttpURLConnection) new URL(
									img_url).openConnection();
							conn.setConnectTimeout(5 * 1000);
							conn.setRequestMethod("GET");//使用GET方法获取http
							//HTTP读取数据为真，设置是为true即可
							conn.setDoInput(true);
							// Only a 200 response writes a file; any other code leaves no file,
							// and bitmap ends up null.
							if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
								//获得网络连接能到的数据
								InputStream ins = conn.getInputStream();
								//输出到文件的流对象
								FileOutputStream fos = new FileOutputStream(file);
								try {
									byte[] buffer = new byte[1024];
									int len = 0;
									while ((len = ins.read(buffer)) != -1) {//读取数据缓存区
										fos.write(buffer, 0, len);
									}
								} finally {// 读写出错时也关闭
									ins.close();//关闭流
									fos.close();
								}
							}
						} catch (Exception e) {//捕获异常
							// Deleting on any failure keeps a partial download from being treated
							// as a cached image on a later load.
							file.delete();//清除报错数据
							Log.e(Tag, "网络图片获取失败", e);//记录详细错误日志
						}
					}
					if (file.exists()) {//如果图片文件存在，则再次直接读取本地图片
						file.setLastModified(System.currentTimeMillis());//设置本地文件最后修改时间
						Bitmap resizeBitmap = null;//定义位图对象
						//解码路径指定的图片
						BitmapFactory.decodeFile(file.getPath(), options);//使用BitmapFactory取得图片路径
						int w = options.outWidth;//获取图片的原始宽度
						int h = options.outHeight;//获取图片的原始高度
						int scale, ws = w - width, hs = h - height;
						// The side whose size is closer to the target sets the ratio, rounded half
						// down to a whole sample size. Example: a 1000x500 file with a 480x300
						// target gives differences 520 and 200, so height decides, and 500/300 ≈
						// 1.67 rounds to 2.
						if (Math.abs(ws) < Math.abs(hs)) {//比较两个差值的绝对值大小，按差值较小的边计算缩放比例
							BigDecimal bd = new BigDecimal((float) w / width);
							scale = bd.setScale(0, BigDecimal.ROUND_HALF_DOWN).intValue();//转化缩放比例为整型数
						} else {
							BigDecimal bd = new BigDecimal((float) h / height);
							scale = bd.setScale(0, BigDecimal.ROUND_HALF_DOWN).intValue();
						}
						options.inJustDecodeBounds = false;
						options.inSampleSize = scale;//设置本地图片的缩放比例
						resizeBitmap = BitmapFactory.decodeFile(file.getPath(),
								options);//使用BitmapFactory方法解码出图片，并设置好位图对象
						bitmap = resizeBitmap;//获取到图片的位图信息
						// 软引用中支持图片的缓存
						SoftReference<Bitmap> imgRef = new SoftReference<Bitmap>(bitmap);
						// The subsampled bitmap is cached under the full URL, the same key that
						// load reads.
						MyApp.getInstance().ImageCache.put(img_url, imgRef);//放入缓存中
					} else {
						bitmap = null;// 图片不存在，空
					}
				}
				//bitmap不为空且未取消的情况下
				if (bitmap != null && !cancel) {
					// The bitmap is posted rather than set here because this runs on a pool
					// thread, and the view is changed on the handler's thread.
					handler.post(new PostExecute(bitmap, this));//放入到Handler线程队列中
				}
			}
		}
	}

	/**
	 * 下载图片完毕，显示图片
	 */
	private class PostExecute implements Runnable {
		private Bitmap img;
		private ImageLoader from;// 加载出这张图片的异步加载对象

		/**
		 * 构造方法，将图片对象和加载它的对象赋值
		 * 
		 * @param img
		 * @param from
		 */
		private PostExecute(Bitmap img, ImageLoader from) {
			this.img = img;
			this.from = from;
		}

		@Override
		public void run() {
			// A setter may have run between posting and this callback. setImageBitmap then also
			// marks this loader cancelled.
			if (!from.cancel) {// 显示前再查一次：其间控件已改显示别的图片时不再显示
				setImageBitmap(img);
			}
		}
	}
}

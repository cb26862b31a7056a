/*
 * Wraps Universal Image Loader's ImageLoader in one lazily created, process-wide instance. The
 * first getInstance call fixes the context and configuration, using a default configuration if
 * none is given. It then initialises the library loader and builds default display options. Later
 * calls return the same object and ignore their arguments. The display and load methods forward to
 * the library with those defaults unless the caller passes its own options. onDestroy also clears
 * the stored instance so the next getInstance builds a fresh one.
 */
package com.tool.libirary.downloadimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class ImageLoaderDownloader {

	/**
	 * Written only inside the synchronized getInstance methods and onDestroy; volatile makes a
	 * reset by onDestroy visible to other threads.
	 */
	private static volatile ImageLoaderDownloader mDownloader;
	private Context mContext;
	private ImageLoaderConfiguration mConfiguration;
	private ImageLoaderConfiguration.Builder mConfigurationBuilder;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private DisplayImageOptions.Builder mOptionsBuilder;

	private ImageLoaderDownloader(Context context, ImageLoaderConfiguration configuration) {
		this.mContext = context;

		/**
		 * 判断是否新建配置
		 */
		if(configuration == null) {
			// Besides returning the configuration, this call stores it in mConfiguration, so the
			// initImageLoader call below gets a non-null configuration in both branches.
			createDefaultConfiguration();
		} else {
			this.mConfiguration = configuration;
		}

		/**
		 * 判断是否开启ImageLoader
		 */
		if (mImageLoader == null) {
			// In a newly constructed object mImageLoader and mOptions are still null, so both
			// initialisation steps always run here.
			initImageLoader(mConfiguration);
		}
		if (mOptions == null) {
			createDefaultOptions();
		}
	}

	/**
	 * Only the first call's context is kept, for as long as the instance lives.
	 */
	public static synchronized ImageLoaderDownloader getInstance(Context context) {
		if(mDownloader == null) {
			mDownloader =  new ImageLoaderDownloader(context, null);
		}
		return mDownloader;
	}

	/**
	 * The configuration takes effect only if no instance exists yet; otherwise it is ignored.
	 */
	public static synchronized ImageLoaderDownloader getInstance(Context context , ImageLoaderConfiguration configuration) {
		if(mDownloader == null) {
			mDownloader =  new ImageLoaderDownloader(context, configuration);
		}
		return mDownloader;
	}

	public void initImageLoader(ImageLoaderConfiguration config) {
		// A null configuration leaves the loader and stored configuration unchanged.
		if(config != null) {
			this.mConfiguration = config;
			mImageLoader = ImageLoader.getInstance();
			mImageLoader.init(mConfiguration);

		}
	}

	public void initImageLoader(ImageLoaderConfiguration.Builder builder) {
		if(builder != null) {
			this.mConfigurationBuilder = builder;
			this.initImageLoader(builder.build());
		}
	}

	/**
	 * This replaces the shared default options, so every later call that omits options uses the
	 * new set.
	 */
	public DisplayImageOptions createDefaultOptions() {
		mOptionsBuilder = new DisplayImageOptions.Builder();
		mOptionsBuilder
				.cacheInMemory(true)//设置内存缓存
				.cacheOnDisc(true)//设置SD卡缓存
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)// 图片的缩放方式，相当于Bitmap里面的options.inSampleSize
				.displayer(new FadeInBitmapDisplayer(300))//设置图片显示的渐渐显示 300ms
				.bitmapConfig(Bitmap.Config.ARGB_8888);//图片解码的像素格式

		mOptions = mOptionsBuilder.build();
		return mOptions;
	}

	/**
	 * 默认设置,加载中、加载失败和地址为空时都显示给定的图片; mOptions 不变
	 */
	public DisplayImageOptions createDefaultOptions(int drawableRes) {
		// This depends on mOptions already being built, which the constructor guarantees.
		return new DisplayImageOptions.Builder().cloneFrom(mOptions).showImageOnLoading(drawableRes)
				.showImageForEmptyUri(drawableRes).showImageOnFail(drawableRes).build();
	}

	/**
	 * 创建图片异步下载设置
	 */
	public ImageLoaderConfiguration createDefaultConfiguration() {
		// This reads mContext, so the constructor must store the context before calling it.
		mConfigurationBuilder = new ImageLoaderConfiguration.Builder(mContext);
		// The memory cache is capped at 2 * 1024 * 1024 = 2,097,152 bytes. The disc cache is
		// capped at 30 * 1024 * 1024 = 31,457,280 bytes or 150 files, whichever limit applies
		// first.
		mConfigurationBuilder
				.memoryCacheExtraOptions(480, 800)// 内存缓存文件的最大长宽
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75,
									   null)// 本地缓存的详细信息，最好不要设置这个参数
				.threadPoolSize(5)// 线程池内加载的数量
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024))// 缓存的内存大小
				.discCacheSize(30 * 1024 * 1024)// 缓存到文件的最大大小
				.discCacheFileCount(150)//缓存到文件的最大数量
				.discCacheFileNameGenerator(new Md5FileNameGenerator());//将保存的时候的URI名称用MD5 生成文件名
		// Building does not initialise the loader; that happens only when the result is passed to
		// initImageLoader.
		mConfiguration = mConfigurationBuilder.build();
		return mConfiguration;
	}

	/**
	 * 释放磁盘缓存
	 */
	public void clearDiscCache() {
		mImageLoader.clearDiscCache();
	}

	/**
	 * 释放内存缓存
	 */
	public void clearMemoryCache() {
		mImageLoader.clearMemoryCache();
	}

	public void displayImage(String imageUri , ImageView imageView) {
		// Uses the shared default options held in mOptions.
		mImageLoader.displayImage(imageUri, imageView, mOptions);
	}

	public void displayImage(String imageUri , ImageView imageView , DisplayImageOptions options) {
		mImageLoader.displayImage(imageUri, imageView, options);
	}

	public void displayImage(String imageUri , ImageView imageView , DisplayImageOptions options , ImageLoadingListener listener) {
		mImageLoader.displayImage(imageUri, imageView, options, listener);
	}

	public void displayImage(String imageUri , ImageView imageView , ImageLoadingListener listener) {
		mImageLoader.displayImage(imageUri, imageView, mOptions, listener);
	}

	/**
	 * 资源销毁,应用结束时调用
	 */
	public void onDestroy() {
		mImageLoader.destroy();
		// Clearing the static reference makes the next getInstance construct and initialise a new
		// loader.
		mDownloader = null;
	}

	public void onPause() {
		// Pairs with onResume, which lets the loader continue its work.
		mImageLoader.pause();
	}

	public void onResume() {
		mImageLoader.resume();
	}

	public void onStop() {
		mImageLoader.stop();
	}

	/**
	 * 按指定尺寸加载图片，结果通过listener返回
	 */
	public void loadImage(String uri , ImageSize targetImageSize , DisplayImageOptions options , ImageLoadingListener listener) {
		mImageLoader.loadImage(uri, targetImageSize, options, listener);
	}

	public void loadImage(String uri , ImageSize targetImageSize , ImageLoadingListener listener) {
		// Like the other overloads without an options argument, this falls back to mOptions.
		mImageLoader.loadImage(uri, targetImageSize, mOptions, listener);
	}

	public void loadImage(String uri , DisplayImageOptions options, ImageLoadingListener listener) {
		mImageLoader.loadImage(uri, options, listener);
	}

	public void loadImage(String uri , ImageLoadingListener listener) {
		mImageLoader.loadImage(uri, mOptions, listener);
	}
}

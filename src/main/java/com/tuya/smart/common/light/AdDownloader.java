/*
 * Downloads a single file from a URL into a directory, names it with FileUtils.md5Base64Name(url),
 * and skips the request when a file with that name is already there. download first checks
 * connectivity and reports error -3 through the listener when offline. downloadFile then enqueues
 * an OkHttp call whose callback streams the body into a ".temp" file, reports progress, and
 * renames the temp file to the final name. Request and write failures are reported with code 100.
 * The callback uses the listener without a null check, so setListener must be called before
 * download.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.splash.util.IDownLoaderListener;
import com.syteno.stencil.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AdDownloader {

	public IDownLoaderListener listener;
	/**
	 * Built once by the constructor and shared by every download from this instance.
	 */
	public OkHttpClient httpClient;

	public AdDownloader() {
		initHttpClient();
	}

	public static IDownLoaderListener getListener(AdDownloader downloader) {
		return downloader.listener;
	}

	public static void renameTempFile(AdDownloader downloader, File oldFile, File newFile) {
		downloader.renameFile(oldFile, newFile);
	}

	public final void initHttpClient() {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();

		// All three timeouts are 10000 minutes, so the client practically never aborts a slow
		// transfer on its own.
		builder.readTimeout(10000L, TimeUnit.MINUTES);
		builder.connectTimeout(10000L, TimeUnit.MINUTES);
		builder.writeTimeout(10000L, TimeUnit.MINUTES);

		httpClient = builder.build();
	}

	public void download(final String url, final String path) {

		if (!checkNetwork()) {
			return;
		}

		File file = new File(path);
		// The name comes from the URL alone, and downloadFile writes the finished file under the
		// same name, which lets a later call find it.
		String fileName = FileUtils.md5Base64Name(url);
		boolean isExist = fileExists(file, fileName);
		if (!isExist) {
			String message = "startDownLoad:  url: " + url + "   path:  " + path + " not exist ，start download";
			downloadFile(url, path);
		} else {
			String message = "startDownLoad:  url: " + url + "   path:  " + path + " exist, do not download";
		}
	}


	public final void downloadFile(final String url, final String path) {
		Request request = new Request
			.Builder()
			.url(url)
			.build();

		Call call = httpClient.newCall(request);
		// enqueue returns at once and OkHttp runs the callbacks on its own worker thread, so
		// listener methods are not called on the main thread.
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// Request failures are passed on to the listener.
				String errorMsg = e.getMessage();
				listener.onDownloadError(100, errorMsg);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				byte[] buf = new byte[2048];
				int len = 0;

				InputStream is = null;
				FileOutputStream fos = null;
				long current = 0;
				String baseDir = FileUtils.createDirectory(path);
				try {
					// A non-2xx status is turned into an IOException so it takes the same catch
					// path and reaches onDownloadError(100, ...).
					if (!response.isSuccessful()) {
						throw new IOException("HTTP " + response.code() + " " + response.message());
					}
					is = response.body().byteStream();
					long total = response.body().contentLength();
					String fileName = FileUtils.md5Base64Name(url);
					// Data goes to a temp name first, so a partial download never sits under the
					// final name that download() checks for.
					String tempFileName = FileUtils.md5Base64Name(url)+".temp";
					File file = new File(baseDir, fileName);
					File tempFile = new File(baseDir, tempFileName);
					fos = new FileOutputStream(tempFile);
					while ((len = is.read(buf)) != -1) {
						fos.write(buf, 0, len);
						current += len;
						// Percent of total bytes so far: 1024 of 4096 bytes gives (int)(0.25 *
						// 100) = 25.
						int progress = (int) (current * 1.0f / total * 100);
						String info = "file name: " + tempFileName + "  progress:" + progress;

						listener.onDownloadSuccess(progress);
					}
					fos.flush();
					// Renaming only after the loop and the flush means the final file appears only
					// once the whole body is written.
					renameFile(tempFile, file);
					listener.onAllDownloadComplete();

				} catch (Exception e) {
					e.printStackTrace();
					listener.onDownloadError(100, e.getMessage());
				} finally {
					// Each stream is closed in its own try, so a failure while closing one does
					// not skip the other.
					try {
						if (is != null)
							is.close();
					} catch (IOException e) {
					}
					try {
						if (fos != null)
							fos.close();
					} catch (IOException e) {
					}
				}
			}
		});
	}

	public void setListener(IDownLoaderListener listener) {
		this.listener = listener;
	}

	public static boolean fileExists(File file, String fileName) {
		File target = new File(file, fileName);
		return target.exists();
	}


	/**
	 * 重命名文件
	 */
	public final void renameFile(File oldFile, File newFile) {
		oldFile.renameTo(newFile);
	}


	/**
	 * 检查网络可用性
	 */
	public final boolean checkNetwork() {

		if (!NetworkUtil.isNetworkAvailable(ServiceLocator3.getApplication())) {
			if (listener != null) {
				listener.onDownloadError(-3, ServiceLocator3.getApplication().getString(R.string.ty_network_error));
			}
			return false;
		}
		return true;
	}


}

/*
 * Loads media from the device's MediaStore and from a few fixed external-storage folders on a
 * background thread, then hands the sorted list to the loader callbacks. loadInBackground chooses
 * the queries by mediaType, each query step appends to the shared results list, and its finally
 * block closes the cursor fields together. The lifecycle overrides keep results as the cached
 * delivered list: onStartLoading redelivers it, deliverResult swaps it and clears the list it
 * replaces, and onReset drops it. Document loading collects entries in a map keyed by file name,
 * so each name appears once.
 */
package app.media.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Video;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.loader.content.AsyncTaskLoader;

import com.zenratec.model.TMediaInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MediaLoader extends AsyncTaskLoader<ArrayList<TMediaInfo>>
{
	/** 数据源*/
	public ArrayList<TMediaInfo> results = null;
	
	/** 视频查询Cursor*/
	public Cursor videoCursor = null;
	
	/** 图片查询Cursor*/
	public Cursor imageCursor = null;
	
	/** 文件查询Cursor*/
	public Cursor pdfCursor = null;
	
	/**
	 * Selects the loading path in loadInBackground: 2 loads images including GIFs, 3 loads images
	 * without GIFs, 4 and 5 load documents (5 also adds non-GIF images), and any other value loads
	 * videos and then images.
	 */
	public int mediaType;//多媒体类型
	public String folderName;//文件夹名称
	/**
	 * Each comma-separated entry becomes one MIME_TYPE query argument and, if it contains
	 * "application/", one accepted file extension; a null value skips document loading entirely.
	 */
	public String fileTypes;//文件类型（逗号分隔的 mime type）
	
	
	 
	public MediaLoader( Context context,int mediaType ) {
		super( context ); 
		this.mediaType = mediaType;
	}
	
	 
	public MediaLoader( Context context,int mediaType,String mFolderName,String mFileTypes ) {
		super( context ); 
		this.mediaType = mediaType;
		this.folderName = mFolderName;
		this.fileTypes = mFileTypes;
	}
	
	/**
	 * These static accessors let MediaFileFilter read the mode and reuse the MIME matching.
	 */
	public static int getMediaType( MediaLoader loader )
	{
		return loader.mediaType;
	}
	
	public static boolean matchesTypeOf( MediaLoader loader, String name )
	{
		return loader.matchesMimeType(name);
	}
	

	@Override
	public void onCanceled( ArrayList<TMediaInfo> data )
	{
		// Receives a result that was loaded but cancelled rather than delivered, and drops its
		// entries.
		if( data != null )
		{
			data.clear();
		}
	}

	@Override
	public ArrayList<TMediaInfo> loadInBackground()
	{
		 // A fresh list is built for each load, so the list already delivered is left untouched
		 // and a reload does not append duplicates.
		 results = new ArrayList<>();
	        
	        
	        try
	        {
	        	if(mediaType == 3) 
	        	{
	                loadImages(true);
	            }
	            else if(mediaType == 2) 
	        	{
	                loadImages(false);
	            }
	            else if(mediaType == 4) 
	        	{
	                loadDocuments();
	            }
	            else if(mediaType == 5)
	            {
	            	loadDocuments();
	            }
	            else
	            {
	                // Videos are appended before images, but the final order comes from the sort
	                // below.
	                loadVideos();
	                loadImages(false);
	            }

	            // Sorts by TMediaInfo's natural ordering, which also orders the document entries
	            // that arrive from a HashMap in no set order.
	            Collections.sort(results);

	        } catch(Exception e)
	        {
	            // A failure in any query step is printed, and the partly filled list is still
	            // returned; it is unsorted if the failure came before the sort.
	            e.printStackTrace();
	        }finally
	        {
	            // The cursors are fields so that this block can close whichever queries ran,
	            // including one left open by an exception partway through iteration.
	            if (imageCursor != null)
				{
					imageCursor.close();
				}
				if (videoCursor != null)
				{
					videoCursor.close();
				}
				
				if(pdfCursor != null)
				{
					pdfCursor.close();
				}
	        }
	        return results;
	}
	
	
	
	
	@Override
	public void onReset()
	{
		super.onReset();
		// Cancels any running load before dropping the cached list, so the next onStartLoading
		// finds results null and starts a fresh load.
		onStopLoading();
        if (results != null)
		{
			results.clear();
			results = null;
		}
	}

	@Override
	public void onStartLoading()
	{
		//如果已经装载好一次，就直接拿取早就准备好了的就可以了
        if (results != null && results.size() > 0)
		{
			// The cached list is handed back at once; here data and results are the same list, so
			// deliverResult does not clear it.
			deliverResult(results);
		}
        
        // A reload is forced when content changed or nothing has been loaded yet. A cached list
        // that is empty but not null is neither redelivered nor reloaded unless content changed.
        if (takeContentChanged() || results == null)
		{
			forceLoad();
		}
	}

	@Override
	public void onStopLoading()
	{
		cancelLoad();
	}

	@Override
	public void deliverResult(ArrayList<TMediaInfo> data) {
 
        if (isReset()) {
            //异步查询完成之后，如果是释放状态，清除数据源就可以了
            if (data != null) {
                data.clear();
            }
            return;
        }

        //指向异步查询的数据源
        ArrayList<TMediaInfo> oldData = results;
        // results is updated even when the loader is not started, so the next onStartLoading
        // delivers this list.
        results = data;

        if (isStarted()) {
            //如果已经开始，就调用父类的deliverResult方法，进而交给LoadCallbacks回调的onLoadFinished方法处理
            super.deliverResult(data);
        }

        if (oldData != null && oldData != results) {
            //如果上次的数据不为空，并且和最新的数据不同，就清除上次的数据
            oldData.clear();
        }
	}
	
	
 
	//加载视频
	public final void loadVideos() throws Exception
	{
		// 搜索视频
		final String[] mediaColumns = new String[]
		{ Video.VideoColumns.DATA, MediaStore.Video.Media.DATE_ADDED, Video.VideoColumns.SIZE, MediaStore.MediaColumns.DURATION, BaseColumns._ID };
		// Queries every external video ordered by _ID. SIZE is requested, but the size used comes
		// from the file on disk, so rows whose file is missing or empty (length 0) are skipped.
		videoCursor = getContext().getContentResolver().query( MediaStore.Video.Media.EXTERNAL_CONTENT_URI,  mediaColumns, null, null, BaseColumns._ID);
		if (videoCursor != null && videoCursor.getCount() > 0) 
		{
			while (videoCursor.moveToNext()) 
			{
				String path = videoCursor.getString( videoCursor.getColumnIndex( MediaStore.Video.Media.DATA ) );
				if(TextUtils.isEmpty(path) ) continue;
				long size = new File(path).length();
				if (size > 0)
				{
					TMediaInfo media = new TMediaInfo(path, false, size, videoCursor.getLong( videoCursor.getColumnIndex(MediaStore.MediaColumns.DURATION)),videoCursor.getLong( videoCursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED)), false, "video");
					results.add(media);
				}
			}

		}
	}
	
	
	//加载图片
	public final void loadImages(boolean excludeGif) throws Exception
	{
		// 搜索图片图片
		final String[] mediaColumns = new String[]
		{ Images.ImageColumns.DATA, Images.ImageColumns.DATE_ADDED, Images.ImageColumns.SIZE, BaseColumns._ID };
		// Runs the same scan as loadVideos, for images; with excludeGif true, a path ending in
		// .gif or .GIF is dropped, so "a.gif" is skipped and "a.png" is kept.
		imageCursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaColumns, null, null,  BaseColumns._ID);
		if (imageCursor != null && imageCursor.getCount() > 0)
		{
			while (imageCursor.moveToNext()) 
			{
				String path = imageCursor.getString( imageCursor.getColumnIndex(MediaStore.Images.Media.DATA));
				if(TextUtils.isEmpty(path) ) continue;
				long size = new File(path).length();
				if ( size > 0 && ( !excludeGif || !isGifFile(path)))
				{
					TMediaInfo mediaInfo = new TMediaInfo(path, false, size, imageCursor.getLong(imageCursor.getColumnIndex( MediaStore.Images.Media.DATE_ADDED)), false, "image");
					results.add(mediaInfo);
				}
			}
		}
	}
	
	//判断是否为 GIF 文件
	public final boolean isGifFile(String path)
	{
		// Only all-lower and all-upper suffixes match, so "a.Gif" is not treated as a GIF.
		return path.endsWith(".gif") || path.endsWith(".GIF");
	}
	
	
	//加载文档
	public final void loadDocuments() throws Exception
	{ 
		// Keyed by bare file name, so files with the same name in different folders collapse to
		// one entry; a later put replaces an earlier one unless the branch checks for presence
		// first.
		final Map<String, TMediaInfo> medias = new HashMap<>();
		if(null == fileTypes) return;
		String mTypes[] = fileTypes.split(",");
		StringBuilder buffer = new StringBuilder();
		// Builds one "mime_type = ?" clause per entry, joined by " or ". For example,
		// "application/pdf,application/msword" gives two clauses whose placeholders take the two
		// split strings as arguments.
		for (int i = 0; i < mTypes.length; i++)
		{
			if (i == mTypes.length - 1)
			{
				buffer.append( MediaStore.Files.FileColumns.MIME_TYPE ).append(" = ?");
			}
			else 
			{
				buffer.append( MediaStore.Files.FileColumns.MIME_TYPE ).append(" = ? or ");
			}
		}
		Uri uri = MediaStore.Files.getContentUri("external");
		final String[] mediaColumns = new String[]
		{ MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DATE_ADDED, MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns._ID};
		// Rows come newest DATE_ADDED first, and a later row with the same file name replaces the
		// earlier one, so the oldest file of each name is kept.
		pdfCursor = getContext().getContentResolver().query(uri, mediaColumns, buffer.toString(), mTypes, MediaStore.MediaColumns.DATE_ADDED + " DESC");
		if (pdfCursor != null && pdfCursor.getCount() > 0)
		{

			while (pdfCursor.moveToNext())
			{
				String path = pdfCursor.getString( pdfCursor.getColumnIndex( MediaStore.Files.FileColumns.DATA ));
				if(TextUtils.isEmpty(path) ) continue;
				File file = new File(path);
				long size = file.length();
				if( size > 0 )
				{ 
					TMediaInfo mediaInfo = new TMediaInfo(path, false, size, pdfCursor.getLong( pdfCursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_ADDED)), false, "pdf");
					Log.d("mediatag555","getPdfInfoCursor: "+ path);
					mediaInfo.setFileName(file.getName());
					medias.put(file.getName(), mediaInfo);
				}
			}
		}
		 // Only mode 5 adds non-GIF images from MediaStore, and these overwrite document entries
		 // with the same file name.
		 if(5 == mediaType)
		 {
			//添加文件夹中选项图片
	    	final String[] IMAGE_COLUMNS = new String[] {
	                Images.ImageColumns.DATA,
	                Images.ImageColumns.DATE_ADDED,
	                Images.ImageColumns.SIZE,
	                BaseColumns._ID
	        };

	        // Form an query for the MediaStore
	        imageCursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
	                IMAGE_COLUMNS, null , null,  BaseColumns._ID);

	        if (imageCursor != null && imageCursor.getCount() > 0) {

	            while (imageCursor.moveToNext()) 
	            {
	            	String path = imageCursor.getString( imageCursor.getColumnIndex(MediaStore.Images.Media.DATA));
	            	if(TextUtils.isEmpty(path) ) continue;
	            	
	            	File file = new File(path);
					long size = file.length();
					if ( size > 0 && !isGifFile(path) )
					{
						TMediaInfo mediaInfo = new TMediaInfo(path, false, size, imageCursor.getLong(imageCursor.getColumnIndex( MediaStore.Images.Media.DATE_ADDED)), false, "image");
						mediaInfo.setFileName(file.getName());
						medias.put(file.getName(), mediaInfo);
					}
	            }
	        }
		 }
		
		//直接扫描固定文件夹内的文件
		Environment.getExternalStorageDirectory();
		if(!TextUtils.isEmpty(folderName))
		{
			// The custom folder is scanned first, so in scanFolder's presence-checked branch its
			// files win over same-named files in the fixed folders that follow; in mode 4, later
			// folders overwrite earlier ones instead.
			scanFolder(String.format("/com.example.docs/%s/", folderName ) , medias);
		} 
		scanFolder("/com.example.docs/File/" , medias);
		scanFolder("/Tencent/QQfile_recv/" , medias);
		scanFolder("/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv/" , medias);
		scanFolder("/tencent/MicroMsg/Download/" , medias);
		
 		scanFolder("/DingTalk/" , medias);
		
		// Only the map's values are added, after all the scans, so each file name appears once in
		// results.
		results.addAll(medias.values());
	}

	public final void scanFolder(String folder , Map<String, TMediaInfo> medias)
	{ 
		// The folder is resolved under the external storage root, and a missing path or
		// non-directory is skipped; listFiles can still return null on an I/O error.
		File directory = new File(Environment.getExternalStorageDirectory(), folder);
        if (directory.isDirectory()) 
        {
        	// MediaFileFilter applies the mode's name test before the per-file branches below run.
        	File[] listFiles = directory.listFiles( new MediaFileFilter( MediaLoader.this ) );
			if (listFiles != null)
			{
				for (File file : listFiles) 
				{ 
					// Mode 4 checks the MIME match again on the full path, requires a dot in the
					// name, and stores the text after the last dot as the type, so "report.pdf"
					// becomes "pdf"; the new entry replaces any existing entry of that name.
					if(4 == mediaType)
					{
						//mimetype过滤
						if( matchesMimeType(file.getPath())) 
						{
							int index = file.getName().lastIndexOf(".");
							if(index != -1)
							{
								String postfix = file.getName().substring(index+1);
								medias.put(file.getName(), new TMediaInfo(file,postfix));
							} 
						}  
					}
					else 
					{ 
						// Other modes add a file only when its name is not already in the map, so
						// MediaStore entries and earlier folders take precedence. The extension
						// picks the type tag: .doc and .docx become "word", and .xls and .xlsx
						// become "excel".
						if( medias.get(file.getName()) == null && file.getName().toLowerCase().endsWith(".pdf"))
						{
							medias.put(file.getName(), new TMediaInfo(file,"pdf"));
						}
						else if( medias.get(file.getName()) == null && file.getName().toLowerCase().endsWith(".doc")) 
						{
							medias.put(file.getName(), new TMediaInfo(file,"word"));
						}
						else if( medias.get(file.getName()) == null && file.getName().toLowerCase().endsWith(".docx"))  
						{ 
							medias.put(file.getName(), new TMediaInfo(file,"word"));
						}
						else if( medias.get(file.getName()) == null && file.getName().toLowerCase().endsWith(".xls"))  
						{ 
							medias.put(file.getName(), new TMediaInfo(file,"excel"));
						}
						else if( medias.get(file.getName()) == null && file.getName().toLowerCase().endsWith(".xlsx"))  
						{ 
							medias.put(file.getName(), new TMediaInfo(file,"excel"));
						}
						else if( medias.get(file.getName()) == null && file.getName().toLowerCase().endsWith(".png"))  
						{ 
							medias.put(file.getName(), new TMediaInfo(file,"png"));
						}
						else if( medias.get(file.getName()) == null && file.getName().toLowerCase().endsWith(".jpg"))  
						{ 
							medias.put(file.getName(), new TMediaInfo(file,"jpg"));
						}
					}
					
				}
			}
        }
	}
	
	/**
	 * Only "application/" entries count: each maps to its file extension, e.g. "application/pdf"
	 * becomes ".pdf", and is compared with the lowercased path end, so "image/png" never matches.
	 */
	public final boolean matchesMimeType(String path)
	{
		// A null or empty fileTypes matches nothing.
		if(TextUtils.isEmpty(fileTypes)) return false;
		String[] mTypes = fileTypes.split(",");
		// A string made only of commas, such as ",", splits to an empty array and also matches
		// nothing.
		if(mTypes.length== 0) return false;
		for(String type : mTypes)
		{
			if(type.contains("application/"))
			{
				String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
				// When MimeTypeMap has no extension for the type, the text after "application/" is
				// used instead, so "application/foo" is checked as ".foo".
				if(ext == null) ext = type.replace("application/", "");
				if(path.toLowerCase().endsWith( "." + ext))
				{
					return true;
				}
			}
		}
		return false;
	}

	
}

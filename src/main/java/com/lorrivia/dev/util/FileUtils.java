/*
 * Static helpers for an Android app that create, copy, move, delete, clear, rename, list, and read
 * or write files and directories, all built on java.io.File. Bulk and recursive operations do not
 * stop at the first problem: they collect the paths that failed, so an empty list (or null for
 * single-file and move calls) means success. A move is a copy followed by a delete of the source,
 * and the delete only runs when the copy reported no failures. Creation calls report integer
 * status codes, while the text helpers choose a charset from leading marker bytes.
 */
package com.lorrivia.dev.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 常用的文件工具类
 */
public class FileUtils{
	/**
	 * Two negative sentinels, kept apart from the 0 to 6 status codes so the two ranges cannot
	 * collide.
	 */
	public static final int NOT_FOUND = -1,NONE = -2;

	/**
	 * Status codes returned by createFile and createDir; each call returns exactly one of them
	 * instead of throwing.
	 */
	public static final int SUCCESS = 0;
	public static final int FAILURE = 1;
	public static final int EXISTS = 2;
	public static final int NOT_EXISTS = 3;
	public static final int NOT_ALLOWED = 4;
	public static final int UNKNOWN = 5;
	public static final int EXCEPTION = 6;

	/**
	 * 创建文件
	 * @return 0-创建成功，1-创建失败，2-文件已存在，4-无写权限，6-创建异常
	 */
	public static int createFile(String parentDir, String filename){
		int result;
		// Write permission on the parent is checked first, so a missing or read-only parent gives
		// NOT_ALLOWED before any existence check, since canWrite is false for a missing path.
		if(!(new File(parentDir)).canWrite()){
			result = NOT_ALLOWED;
		}else {
			File file = new File(parentDir,filename);
			if(!file.exists()){
				try{
					// createNewFile returns false if the file appeared between the exists check
					// and this call, which is reported as FAILURE rather than EXISTS.
					result = !file.createNewFile() ? FAILURE : SUCCESS;
				}catch(Exception e){
					e.printStackTrace();
					result = EXCEPTION;
				}
			}else {
				result = EXISTS;
			}
		}
		return result;
	}

	/**
	 * 创建文档
	 * @return 0-创建成功，1-创建失败，2-文档已存在，4-无写权限
	 */
	public static int createDir(String parentDir, String dirname){
		int result;
		if(!(new File(parentDir)).canWrite()){//先判断是否有对父目录的写权限
			result = NOT_ALLOWED;
		}else {
			File dir = new File(parentDir,dirname);//再判断有无同名的文档目录
			if(!dir.exists()){
				// mkdirs also creates any intermediate levels named inside dirname, e.g. dirname
				// "a/b" creates both directories; false from it gives FAILURE.
				result = !dir.mkdirs() ? FAILURE : SUCCESS;
			}else {
				result = EXISTS;
			}
		}
		return result;
	}

	/**
	 * 移动文档及文档中的内容，全部成功返回null，否则返回失败的文件或文档的列表
	 */
	public static List<String> moveDir(File sourceDir, File targetDir) throws Exception{
		// The copy must fully succeed before the source is deleted; any copy failure returns that
		// list with the source left in place. A source that does not exist copies nothing and
		// deletes nothing, so it also returns null.
		List<String> failedList = FileUtils.copyDir(sourceDir, targetDir);
		if(failedList.isEmpty()){//如果没有文件复制失败，则删除源文档
			failedList = FileUtils.deleteDir(sourceDir);
			if(failedList.isEmpty()){
				return null;
			}
		}//如果删除源文档失败，表示原路径目录还在，这时返回失败的文件或文档的列表
		return failedList;
	}

	/**
	 * Path-string variant with the same copy-then-delete rule; null means both phases produced no
	 * failed paths.
	 */
	public static List<String> moveDir(String sourceDir, String targetDir) throws Exception{
		List<String> failedList = FileUtils.copyDir(sourceDir, targetDir);
		if(failedList.isEmpty()){
			failedList = FileUtils.deleteDir(sourceDir);
			if(failedList.isEmpty()){
				return null;
			}
		}
		return failedList;
	}

	/**
	 * 移动文件
	 */
	public static String moveFile(File sourceFile, File targetFile) throws Exception{
		// copyFile returns null only when the target length matches the source length, and only
		// then is the source deleted; otherwise the returned string is the source path that failed
		// to copy or to delete.
		String failedPath = FileUtils.copyFile(sourceFile, targetFile);
		if(failedPath == null){
			failedPath = FileUtils.deleteFile(sourceFile);
			if(failedPath == null){
				return null;
			}
		}
		return failedPath;
	}

	public static String moveFile(String sourcePath, String targetPath) throws Exception{
		String failedPath = copyFile(sourcePath, targetPath);
		if(failedPath == null){
			failedPath = deleteFile(sourcePath);
			if(failedPath == null){
				return null;
			}
		}
		return failedPath;
	}

	/**
	 * Replaces the whole content with bytes; missing parent directories are created first so the
	 * stream can open, and any IOException propagates to the caller.
	 */
	public static void writeToFile(File file, byte[] bytes) throws IOException{
		if(!file.exists()){
			file.getParentFile().mkdirs();
			file.createNewFile();
		}
		FileOutputStream outputStream = new FileOutputStream(file);//已存在，直接覆盖
		try {
			outputStream.write(bytes);
		} finally {
			outputStream.close();
		}
	}

	/**
	 * 多选批量复制文档到目标目录
	 * @param copyList 不能为空
	 * @param targetDir 不能为空
	 * @return 返回复制不成功的文件和文档列表
	 */
	public static List<String> copyFiles(List<String> copyList, String targetDir){
		List<String> failedList = new ArrayList<>();
		// Each entry is copied into targetDir under its own name, e.g. "/a/b.txt" with target "/x"
		// goes to "/x/b.txt"; entries that are neither file nor directory, such as missing paths,
		// are skipped without being reported.
		for(String file : copyList){
			File newFile = new File(file);
			if(newFile.isFile()){
				try {
					String failedPath = FileUtils.copyFile(newFile.getPath(), targetDir + "/" + newFile.getName());
					if(failedPath != null){
						failedList.add(failedPath);
					}
				}catch (Exception e){
					// An exception from one entry is recorded as that entry's path and the loop
					// carries on with the rest.
					failedList.add(newFile.getPath());
				}
			}else if(newFile.isDirectory()) {
				try {
					List<String> failedDirList = FileUtils.copyDir(newFile.getPath(), targetDir + "/" + newFile.getName());
					if(!failedDirList.isEmpty()){
						failedList.addAll(failedDirList);
					}
				}catch (Exception e){
					failedList.add(newFile.getPath());
				}
			}
		}
		return failedList;
	}

	/**
	 * 复制源目录中内容到目标目录
	 */
	public static List<String> copyDir(String sourceDir, String targetDir) throws Exception{
		File sourceFile = new File(sourceDir);
		File targetFile = new File(targetDir);
		return copyDir(sourceFile,targetFile);
	}

	/**
	 * 复制源目录中内容到目标目录
	 */
	public static List<String> copyDir(File sourceFile, File targetFile) throws Exception{
		List<String> failedList = new ArrayList<>();
		// A missing source or a plain file yields an empty list, which callers treat as success.
		if (sourceFile.exists() && sourceFile.isDirectory()) {//源文件存在，并且是文档
			// The target is created even when the source directory is empty, so empty directories
			// are reproduced.
			targetFile.mkdirs();//创建目标目录
			String targetFilePath = targetFile.getPath() + "/";
			// Recurses depth-first; failures from nested levels are merged into one flat list of
			// source paths.
			File[] childFiles = sourceFile.listFiles();
			if (childFiles == null) {
				failedList.add(sourceFile.getPath());
				return failedList;
			}
			for (File childFile : childFiles) {
				if (childFile.isFile()) {
					String failedFilePath = copyFile(childFile,new File(targetFilePath + childFile.getName()));
					if (failedFilePath != null){
						failedList.add(failedFilePath);
					}
				} else if (childFile.isDirectory()) {
					List<String> failedChildList = copyDir(childFile,new File(targetFilePath + childFile.getName()));
					if(!failedChildList.isEmpty()){
						failedList.addAll(failedChildList);
					}
				}
			}
		}
		return failedList;
	}

	/**
	 * 复制一个文件到存贮目录
	 */
	public static String copyFile(String sourcePath, String targetPath) throws Exception{
		File sourceFile = new File(sourcePath);
		File targetFile = new File(targetPath);
		return copyFile(sourceFile, targetFile);
	}

	/**
	 * 复制一个文件到存贮目录
	 * @return 如果复制不成功返回文件路径，成功则返回null
	 */
	public static String copyFile(File sourceFile, File targetFile) throws Exception{
		String filePath = sourceFile.getPath();
		if(sourceFile.exists() && sourceFile.canRead()) {//源文件存在，可以读取
			if(sourceFile.getCanonicalFile().equals(targetFile.getCanonicalFile())){
				return filePath;
			}
			FileInputStream read = null;  //读取的流
			FileOutputStream write = null; //写入的流
			try {
				// Parent directories of the target are created so the output stream can open in a
				// new location.
				targetFile.getParentFile().mkdirs();
				read = new FileInputStream(sourceFile);  //读取原文件
				write = new FileOutputStream(targetFile);  //打开目标文件的输出流
				byte buffer[] = new byte[1024];  //临时寄存器
				int hasRead;
				// Copies in 1024-byte chunks; read returns -1 at end of file, and hasRead bounds
				// each write so the last partial chunk is written without padding.
				while ((hasRead = read.read(buffer)) != -1) {  //在临时寄存器中写内容
					write.write(buffer, 0, hasRead); //将buffer中的数据写到outputStream对象中
				}
			}finally{ //不管是否出现异常，都应该将IO流关闭掉
				if (read != null) {  //关闭输入流
					read.close();
				}
				if (write != null) { //关闭输出流
					write.close();
				}
			}
			// Success is judged only by equal lengths after both streams are closed, e.g. a
			// 3000-byte source needs a 3000-byte target or the source path is returned. Exceptions
			// while streaming propagate after the finally block closes the streams.
			if(sourceFile.length() == targetFile.length()){
				return null;
			}
		}
		// Reached when the source is missing or unreadable, or when the lengths differ.
		return filePath;
	}

	/**
	 * 批量删除列表中所有的文件和文档，已经删除不成功的文件列表
	 * @param deleteList 不能为空
	 * @return 返回删除不成功的文件和文档列表
	 */
	public static List<String> deleteFiles(List<String> deleteList){
		List<String> failedList = new ArrayList<>();
		for(String file : deleteList){
			File deleteFile = new File(file);
			// Entries that no longer exist are neither files nor directories and are skipped
			// without being reported.
			if(deleteFile.isFile()){
				String failedPath = FileUtils.deleteFile(deleteFile);
				if(failedPath != null){
					failedList.add(failedPath);
				}
			}else if(deleteFile.isDirectory()) {
				List<String> failedDirList = FileUtils.deleteDir(deleteFile);
				if(!failedDirList.isEmpty()){
					failedList.addAll(failedDirList);
				}
			}
		}
		return failedList;
	}

	/**
	 * 删除文件
	 * @param file	将要删除的文件存储路径
	 * @return 如果删除不成功返回文件路径，成功则返回null
	 */
	public static String deleteFile(String file){
		File deleteFile = new File(file);
		// A path naming a directory or nothing at all is returned as failed, since only regular
		// files are deleted here.
		if(deleteFile.exists() && deleteFile.isFile()){
			if (deleteFile.delete()){
				return null;
			}
		}
		return file;
	}

	/**
	 * 删除文件
	 * @return 如果删除不成功返回文件路径，成功则返回null
	 */
	public static String deleteFile(File file){
		if (file.exists() && file.isFile()) {
			if (file.delete()){
				return null;
			}
		}
		return file.getPath();
	}

	/**
	 * 删除文档
	 * @param dirPath	将要删除的文档存储路径
	 * @return 删除失败的文件列表，全部删除成功则返回空列表
	 */
	public static List<String> deleteDir(String dirPath){
		List<String> failedList = new ArrayList<>();
		File dir = new File(dirPath);
		if(dir.exists() && dir.isDirectory()){
			// Children are removed first because File.delete only removes an empty directory.
			for(File itemFile : dir.listFiles()){
				// Because of the &&, a file that deleted successfully falls through to the
				// isDirectory check, which is then false, so nothing more happens for it.
				if(itemFile.isFile() && !itemFile.delete()){//删除不成功
					failedList.add(itemFile.getPath());
				}else if(itemFile.isDirectory()){//下级是文件夹
					failedList.addAll(deleteDir(itemFile.getPath()));
				}
			}
			// If any child failed, the directory is not empty and this delete fails as well, so
			// both the child and the directory appear in the list.
			if(!dir.delete()) {//删除不成功
				Log.e(dirPath,"删除过期优惠券包：异常");
				failedList.add(dir.getPath());
			}
		}
		return failedList;
	}

	/**
	 * 清空文档下的文件和文档
	 * @param dirPath	将要清空的文档存储路径
	 * @param isRecreate  true表示清除后还保留文件
	 * @return 清空失败的文件列表，全部清空成功则返回空列表
	 */
	public static List<String> clearDir(String dirPath, boolean isRecreate) throws Exception{
		List<String> failedList = new ArrayList<>();
		File dir = new File(dirPath);
		if(dir.exists() && dir.isDirectory()){
			// Only contents are removed: the directory itself and its subdirectories stay, and
			// each subdirectory is emptied recursively.
			for(File itemFile : dir.listFiles()){
				if(itemFile.isFile()){//下级是文件
					if(itemFile.delete()){//删除成功
						if(isRecreate){
							// With isRecreate the deleted file comes back empty under the same
							// name, so the tree keeps its file names but loses content;
							// createNewFile may throw, which aborts the whole walk.
							itemFile.createNewFile();
						}
					}else {
						failedList.add(itemFile.getPath());
					}
				}else if(itemFile.isDirectory()){//下级是文档
					failedList.addAll(clearDir(itemFile.getPath(), isRecreate));
				}
			}
		}
		return failedList;
	}

	/**
	 * 删除文档
	 * @param dir	将要删除的文档
	 * @return 删除失败的文件列表，全部删除成功则返回空列表
	 */
	public static List<String> deleteDir(File dir){
		List<String> failedList = new ArrayList<>();
		if(dir.exists() && dir.isDirectory()){
			// Same depth-first deletion as the path variant, working on File objects directly and
			// without logging.
			for(File itemFile : dir.listFiles()){
				if(itemFile.isFile() && !itemFile.delete()){//删除不成功
					failedList.add(itemFile.getPath());
				}else if(itemFile.isDirectory()){//下级是文件夹
					failedList.addAll(deleteDir(itemFile));
				}
			}
			if(!dir.delete()) {
				failedList.add(dir.getPath());
			}
		}
		return failedList;
	}

	/**
	 * 清空文档下的文件和文档
	 * @param dir	将要清空的文档
	 * @param isRecreate  true表示清除后还保留文件
	 * @return 清空失败的文件列表，全部清空成功则返回空列表
	 */
	public static List<String> clearDir(File dir, boolean isRecreate) throws Exception{
		List<String> failedList = new ArrayList<>();
		if(dir.exists() && dir.isDirectory()){
			// File-based twin of the path variant: files are deleted and optionally recreated
			// empty, and subdirectories are cleared recursively but kept.
			for(File itemFile : dir.listFiles()){
				if(itemFile.isFile()){//下级是文件
					if(itemFile.delete()){//删除成功
						if(isRecreate){
							itemFile.createNewFile();
						}
					}else {
						failedList.add(itemFile.getPath());
					}
				}else if(itemFile.isDirectory()){//下级是文档
					failedList.addAll(clearDir(itemFile, isRecreate));
				}
			}
		}
		return failedList;
	}

	/**
	 * @param file  文件路径
	 * @param charset 读取时使用的字符编码
	 */
	public static StringBuilder readFile(File file,String charset) {
		String originalCharset = charset;
		// A null or empty charset defaults to UTF8; the two names below are checked against the
		// original argument and mapped to GBK, e.g. "GB-2312" becomes "GBK".
		if(charset == null || "".equals(charset)){
			charset = "UTF8";
		}
		if("GB-2312".equals(originalCharset) || "OTHER".equals(originalCharset)){
			charset = "GBK";
		}
		StringBuilder stringBuilder = null;
		FileInputStream in = null;
		try {
			// An unknown charset name or an unopenable file throws here, before the builder
			// exists, so the method returns null; an error later while reading returns the text
			// read so far.
			in = new FileInputStream(file.getPath());
			InputStreamReader read = new InputStreamReader(in,charset);//考虑到编码格式
			BufferedReader bufferedReader = new BufferedReader(read);
			String lineTxt;
			stringBuilder = new StringBuilder();
			while ((lineTxt = bufferedReader.readLine()) != null) {
				// readLine strips line terminators, so every line, including the last, gets a
				// "\r\n" ending whatever the file used.
				stringBuilder.append(lineTxt).append("\r\n");
			}
			bufferedReader.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return stringBuilder;
	}
	
	/**
	 * 用户本地系统软件打开文件
	 * @param file	文件对象
	 */
	public static void openFileOnAndroid(Context context,File file){
		Intent intent = new Intent();
		// NEW_TASK allows starting the activity from a non-Activity context such as the
		// application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		//设置intent的Action属性
		intent.setAction(Intent.ACTION_VIEW);
		//获取文件file的MIME类型
		String type = MimeTypeResolver.getMimeType(file.getName());
		//设置intent的data和Type属性。
		intent.setDataAndType(	Uri.fromFile(file), type);
		//跳转
		context.startActivity(intent);
	}

	/**
	 * 列出文档下的所有文件，文档不存在或不可读时返回空列表
	 */
	public static List<File> openDir(File dir){
		List<File> fileList = new ArrayList<>();
		// A non-directory, missing or unreadable path gives an empty list; listFiles can still
		// return null on an I/O error, which is checked below.
		if(dir.exists() && dir.isDirectory() && dir.canRead()){
			File[] files = dir.listFiles();
			if(files != null){
				for(File itemFile : files){
					fileList.add(itemFile);
				}
			}
		}
		return fileList;
	}

	/**
	 * 获取目录下所有文件(按时间排序)
	 * @param path 目录路径
	 * @param reverse true表示按修改时间从新到旧排序
	 */
	public static File[] listFilesSortByModified(String path, final boolean reverse) {
		File baseFile = new File(path);
		File[] files = baseFile.listFiles();
		// Returns null, not an empty array, for a missing path, a non-directory or an empty
		// directory.
		if (files == null || files.length == 0) {
			return null;
		}

		Arrays.sort(files, new Comparator<Object>() {
			public int compare(Object f1, Object f2) {
				// Uses the sign of the timestamp difference instead of casting it to int, so large
				// gaps cannot overflow; e.g. times 2000 and 1000 give diff 1000, returning 1
				// normally (older first) or -1 with reverse (newer first).
				long diff = ((File) f1).lastModified() - ((File) f2).lastModified();
				if (diff > 0)
					return reverse ? -1 : 1;
				else if (diff == 0)
					return 0;
				else
					return reverse ? 1 : -1;
			}
		});

		return files;
	}

	/**
	 * 获取目录下所有文件(按文件名排序)
	 * @param path 目录路径
	 */
	public static File[] listFilesSortByName(String path) {
		File baseFile = new File(path);
		File[] files = baseFile.listFiles();
		// Unlike the time-sorted variant, a missing or empty directory passes through as whatever
		// listFiles returned, null or an empty array.
		if (files != null && files.length != 0) {
			Arrays.sort(files, new Comparator<Object>() {
				public int compare(Object f1, Object f2) {
					// Case-insensitive, so "b.txt" sorts before "C.txt".
					return ((File) f1).getName().compareToIgnoreCase(((File) f2).getName());
				}
			});
		}
		return files;
	}

	/**
	 * 判断文件在文档中是否存在，已存在的文件的路径
	 */
	public static List<String> isExists(String dirPath, List<String> filePath){
		File dir = new File(dirPath);
		String path = dir.getPath();
		List<String> list = new ArrayList<>();
		for(String filepath : filePath){
			File file = new File(filepath);
			// Only the name of each incoming path is used, e.g. "/src/a.txt" is looked up as
			// dirPath + "/a.txt"; the result holds the original incoming paths, not the target
			// paths.
			File exeFile = new File(path + "/" + file.getName());
			if(exeFile.exists()){
				list.add(filepath);
			}
		}
		return list;
	}

	/**
	 * 重命名文件
	 * @param filePath 需要重命名的文件
	 * @param newPath  文件名称
	 * @param isReplace   被修改的名称如果已存在同名文件或文件夹，是否覆盖
	 * @param isAutoChange   被修改的名称如果已存在同名文件或文件夹，是否自动添加后缀（仅覆盖为false时才生效）
	 */
	public static String renameFile(String filePath, String newPath, boolean isReplace, boolean isAutoChange) {
		File file = new File(filePath);
		// A missing source returns null, the same value as a failed rename.
		if (!file.exists()) {
			return null;
		}
		File newfile = new File(newPath);//修改文件名
		// When the target exists and both flags are false, renameTo is attempted onto the existing
		// path as it is.
		if(newfile.exists()){//如果已存在同名文件
			if(isReplace){//如果是覆盖，先删除已存在的文件
				// deleteFile only removes a regular file, so this clears an existing file at the
				// target name.
				deleteFile(newPath);
			}else if(isAutoChange){
				newPath = getAvailablePath(newPath);
				newfile = new File(newPath);//修改文件名
			}
		}
		//重命名文件
		if (file.renameTo(newfile)) {
			// Returns the path actually used, which differs from newPath when a counter was added.
			return newfile.getPath();
		}else {
			return null;
		}
	}

	/**
	 * Finds the first free path by inserting a counter before the last dot: for "/d/a.txt" with
	 * "/d/a.txt" and "/d/a(1).txt" taken, it tries "/d/a(1).txt" and returns "/d/a(2).txt". A path
	 * without a dot gets the counter at the end, e.g. "/d/a(1)", and a path that is already free
	 * comes back unchanged.
	 */
	private static String getAvailablePath(String path) {
		//重命名文件
		File file = new File(path);
		String fileName = path;
		int index = fileName.lastIndexOf('.');
		String suffix = "";
		if(index != -1 && index > fileName.lastIndexOf('/')){
			suffix = fileName.substring(index);
			fileName = fileName.substring(0, index);
		}
		index = 1;
		while(file.exists()){
			path = fileName + "(" + index + ")" + suffix;//重新获取一个不冲突的文件名
			index ++;
			file = new File(path);
		}
		return file.getPath();
	}

	/**
	 * 重命名文档
	 * @param dirPath 需要重命名的文档
	 * @param newPath  文档名称
	 * @param isReplace   被修改的名称如果已存在同名文件或文件夹，是否覆盖
	 * @param isAutoChange   被修改的名称如果已存在同名文件或文件夹，是否自动添加后缀（仅覆盖为false时才生效）
	 */
	public static String renameDirectory(String dirPath, String newPath, boolean isReplace, boolean isAutoChange) {
		File dir = new File(dirPath);
		if (!dir.exists()) {
			return null;
		}
		File newDir = new File(newPath);//修改文件名
		if(newDir.exists()){//如果已存在同名文件
			if(isReplace){//如果是覆盖，先删除已存在的文件
				// deleteDir removes an existing directory tree at the target name before renaming
				// onto it; for a plain file there it deletes nothing.
				deleteDir(newPath);
			}else if(isAutoChange){
				newPath = getAvailablePath(newPath);
				newDir = new File(newPath);//重新获取一个不冲突的文件名
			}
		}
		//重命名文件
		if (dir.renameTo(newDir)) {
			return newDir.getPath();
		}else {
			return null;
		}
	}

	/**
	 * 将文本文件中的内容替换
	 */
	public static void replaceStringInFile(String fileName, String oldContent, String newContent) {
		FileReader fr = null;
		BufferedReader br = null;
		FileWriter fw = null;
		try {
			fr = new FileReader(fileName);
			br = new BufferedReader(fr);
			// Output goes to a sibling ".temp" file, which replaces the original only after all
			// lines are written and the streams are closed.
			fw = new FileWriter(fileName + ".temp");
			String line = null;
			while ((line = br.readLine()) != null) {
				// replaceAll treats oldContent as a regular expression and newContent as a
				// replacement pattern, so characters such as '.', '$' or '\' keep their regex
				// meaning; every line is written back with a "\n" ending.
				line = line.replaceAll(oldContent, newContent);
				fw.write(line);
				fw.write("\n");
			}
			br.close();
			fr.close();
			fw.close();

			// isReplace true deletes the original first, then the temp file takes its name.
			renameFile(fileName + ".temp", fileName, true, false);
		} catch (Exception e) {
			// On failure the streams are closed quietly and the original file is left as it was.
			e.printStackTrace();
			if(br != null) {
				try {
					br.close();
				} catch (Exception e1) {
				}
			}
			if(fr != null) {
				try {
					fr.close();
				} catch (Exception e1) {
				}
			}

			if(fw != null) {
				try {
					fw.close();
				} catch (Exception e1) {
				}
			}
		}
	}

	public static String readStringFromFile(String file) {
		FileInputStream in = null;
		try {
			in = new FileInputStream(new File(file));
			// The whole file is read into one array sized by its length, which must fit in an int;
			// a single read call fills it.
			int size = (int) new File(file).length();
			byte[] buff = new byte[size];
			in.read(buff);
			int i = 0;
			String coding = "UTF-8";
			//判断字节流文件的编码方式，防止出现乱码
			if ((buff[0] + 256) == 0xEF && (buff[1] + 256) == 0xBB && (buff[2] + 256) == 0xBF) {
				// The marker bytes are skipped by starting the decode at offset i, so they do not
				// appear in the returned text.
				i = 3;
				coding = "UTF-8";
			} else if ((buff[0] + 256) == 0xFF && (buff[1] + 256) == 0xFE) {
				i = 2;
				// A big-endian marker after it is what saveStringToFile writes for "Unicode".
				coding = size > 3 && (buff[2] + 256) == 0xFE && (buff[3] + 256) == 0xFF ? "Unicode" : "UTF-16LE";
			} else {
				i = 0;
				coding = "UTF-8";
			}
			String result = new String(buff, i, size - i, coding);
			return result;

		} catch (Exception e) {

		} finally {
			try {
				in.close();
			} catch (Exception e) {
			}
		}

		// Reached after any exception, including a missing or empty file.
		return null;
	}

	public static boolean saveStringToFile(String file, String content, String encoding) {
		// Upper-casing lets "utf-8" or "Unicode" match the marker branches below.
		encoding = encoding == null ? null : encoding.toUpperCase();
		FileOutputStream out = null;
		boolean success = true;
		try {
			out = new FileOutputStream(file);

			// The marker bytes are written ahead of the encoded content, matching what
			// readStringFromFile and getCharset look for.
			if ("UTF-8".equals(encoding)) {
				out.write(0xEF);
				out.write(0xBB);
				out.write(0xBF);
			} else if ("UNICODE".equals(encoding)) {
				out.write(0xFF);
				out.write(0xFE);
			}

			byte[] buff = null;
			if (null == encoding) {
				buff = content.getBytes();
			} else {
				buff = content.getBytes(encoding);
			}
			out.write(buff);

		} catch (Exception e) {
			// A failed write deletes the partly written file so no truncated copy is left, and
			// false is returned.
			deleteFile(file);
			success = false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		return success;
	}

	/**
	 * 获取文本文件的编码格式[目前只支持UTF-8,UNICODE,GBK三种编码]
	 */
	public static String getCharset(String fileName) {
		InputStream in = null;
		try {
			in = new FileInputStream(fileName);
			byte[] buff = new byte[3];
			in.read(buff);
			// GBK is the fallback when neither marker matches; a file shorter than three bytes
			// leaves the rest of buff as zeros, which also ends up as GBK.
			String charset = "GBK";
			if ((buff[0] + 256) == 0xEF && (buff[1] + 256) == 0xBB && (buff[2] + 256) == 0xBF) {
				charset = "UTF-8";
			} else if ((buff[0] + 256) == 0xFF && (buff[1] + 256) == 0xFE) {
				charset = "Unicode";
			}
			return charset;

		} catch (Exception e) {

		} finally {
			try {
				in.close();
			} catch (Exception e) {
			}
		}

		// Null means the file could not be opened or read.
		return null;
	}

	/**
	 * 替换文件的扩展名
	 */
	public static String replaceExtensionName(String name, String newExtName) {
		// Splits at the last '/', so dots in directory names are ignored; with no '/', pos becomes
		// 0 and the whole string is treated as the file name.
		int pos = name.lastIndexOf('/') + 1;
		String parentPath = name.substring(0, pos);
		String fileName = name.substring(pos);
		pos = fileName.lastIndexOf('.');
		// Examples: "a/b.c.txt" with "png" gives "a/b.c.png", replacing only the last extension,
		// while "a/readme" gives "a/readme.png".
		if (pos == -1) {
			return parentPath + fileName + "." + newExtName;
		} else {
			String extName = fileName.substring(0, pos);
			return parentPath + extName + "." + newExtName;
		}
	}

	/**
	 * Returns false instead of throwing; read permission for all users is set only when the file
	 * is created here, so an existing file keeps its permissions.
	 */
	public static boolean writeToFileReadable(byte[] bytes, String filePath) {
		try {
			File file = new File(filePath);
			if(!file.exists()){
				createParentDirReadable(filePath);
				file.createNewFile();
				file.setReadable(true, false);
			}
			FileOutputStream outputStream = new FileOutputStream(file);//已存在，直接覆盖
			try {
				outputStream.write(bytes);
			} finally {
				outputStream.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean copyFileReadable(String sourcePath, String targetPath) {
		try {
			// A path returned by copyFile means the copy failed and false is returned; otherwise
			// the target is made readable by all users.
			if(copyFile(sourcePath, targetPath) != null){
				return false;
			}
			new File(targetPath).setReadable(true, false);
			return true;
		}catch (Exception e){
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Recurses upward until an existing ancestor is found, then on the way back down creates each
	 * missing level with mkdir and makes it readable and traversable by all users. For example,
	 * "/a/b/c/f" with only "/a" present creates "/a/b" and then "/a/b/c". Always returns true.
	 */
	public static boolean createParentDirReadable(String filePath) {
		File parentFile = new File(filePath).getParentFile();
		if(parentFile.exists()){
			parentFile.setReadable(true, false);
			parentFile.setExecutable(true, false);
			return true;
		}
		createParentDirReadable(parentFile.getAbsolutePath());
		parentFile.mkdir();
		parentFile.setExecutable(true, false);
		parentFile.setReadable(true, false);
		return true;
	}

	/**
	 * 从文件中读取一部分数据
	 * @param file  文件路径
	 * @param skip_size 跳过多少字节
	 * @param length 读取多少字节
	 */
	public static byte[] readSpecificBuffer(File file, long skip_size, int length) throws IOException {
		RandomAccessFile raf = new RandomAccessFile(file, "r");
		byte[] buffer;
		try {
		// When the file is shorter than length, the whole file is read from offset zero and
		// skip_size is not used; otherwise length bytes are read starting at skip_size, and a
		// single read near the end may fill fewer bytes, leaving the rest of the buffer zero.
		if(raf.length() < length){//如果文件本身小于指定长度，那么就读取全部
			buffer = new byte[(int)raf.length()];
			raf.read(buffer);
		}else {
			buffer = new byte[length];
			raf.seek(skip_size);
			raf.read(buffer);
		}
		} finally {
			raf.close();
		}
		return buffer;
	}
}

/*
 * Builds a zip archive of the data directory, log directory and the config "conf" directory inside
 * an asup folder under the install directory, and returns the archive's path. The no-argument
 * overload makes a timestamped name and hands it to the named overload. The named overload checks
 * the name, keeps the path inside asup, deletes any file already at that path, and prunes old
 * bundles. It then streams everything through createZippedFolder, which walks each directory
 * recursively with addFileToZip. Both session overloads only throw.
 */
package com.soltevo.transition.support.log.bundling.impl;

import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.VersionProperties;
import com.soltevo.transition.support.log.bundling.LogBundler;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.apache.commons.io.IOUtils;

public class LogBundlerImpl implements LogBundler {

	/**
	 * Cap on bundle files kept in asup, counting only names with the 7MTT prefix and .zip suffix;
	 * reaching it triggers pruning before a new bundle is written.
	 */
	private static final int MAXNUMLOGFOLDER = 100;

	@Override
	public String createLogBundle() throws IOException {

		String transitionVersion = VersionProperties.getVersionNumber();
		StringBuffer destinationPathBuffer = new StringBuffer();
		destinationPathBuffer.append("7MTT");
		destinationPathBuffer.append(transitionVersion);
		destinationPathBuffer.append("-");
		// The name is 7MTT, the version, a dash, a 17-digit millisecond timestamp and .zip, so
		// version 3.0 gives 7MTT3.0-<17 digits>.zip.
		destinationPathBuffer.append(new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()));
		destinationPathBuffer.append(".zip");

		return createLogBundle(destinationPathBuffer.toString());
	}

	@Override
	public String createLogBundle(String zipFileName) throws IOException {

		// A null name, or one without the .zip suffix, fails here and ends in the IOException at
		// the bottom before any path is built.
		boolean isZipNameValid = validateZipFileName(zipFileName);
		String destinationFilePath = null;

		if (isZipNameValid) {

			File asupDir = new File(
					TransitionEnvironmentProperties.getInstance().getInstallDir().getAbsolutePath(),
					"asup");
			destinationFilePath = asupDir + File.separator + zipFileName;

			// Canonical paths resolve "..", so a name like ../x.zip points outside asup and is
			// rejected here.
			if (!isInsideFolder(asupDir, destinationFilePath)) {
				throw new IOException(
						"Invalid file name provided. Provide a valid file name ending with .zip");
			}

			// Deletes any existing file at the destination; false only when that delete fails.
			boolean isValidFolder = validateDestinationFilePath(destinationFilePath);

			if (isValidFolder) {

				// Check to ensure asup folder exists and if not created it.
				if (asupDir.exists()) {
					//Check the number of old log bundle files and remove them.  
					checkNumOfLogFiles(asupDir);
				} else {
					asupDir.mkdir();
				}

				String logDirPath = TransitionEnvironmentProperties.getInstance()
						.getLogDir().getAbsolutePath();
				String dataDirPath = TransitionEnvironmentProperties.getInstance()
						.getDataDir().getAbsolutePath();
				String configDirPath = TransitionEnvironmentProperties.getInstance()
						.getConfigDir()
						.getAbsolutePath() + File.separator + "conf";

				// Each path becomes a top-level entry named after its last segment, so the archive
				// holds the data, log and conf directories side by side.
				List<String> folderList = new ArrayList<>();
				folderList.add(dataDirPath);
				folderList.add(logDirPath);
				folderList.add(configDirPath);

				createZippedFolder(folderList, destinationFilePath);
			} else {
				throw new IOException(
						"A file with the name provided already exists. Unable to delete this file. Provide a different file name");
			}
		} else {
			throw new IOException(
					"Invalid file name provided. Provide a valid file name ending with .zip");
		}
		// The returned path is the joined string, not the canonical form.
		return destinationFilePath;
	}

	private static void createZippedFolder(final List<String> folderList,
			final String destinationFolder) throws IOException {

		// Declared outside the try so the finally block can close whichever streams were opened.
		FileOutputStream fileOutStream = null;
		BufferedOutputStream bufferOutStream = null;
		ZipArchiveOutputStream zipOutStream = null;
		try {
			fileOutStream = new FileOutputStream(new File(destinationFolder));
			bufferOutStream = new BufferedOutputStream(fileOutStream);
			zipOutStream = new ZipArchiveOutputStream(bufferOutStream);

			for (String folderPath : folderList) {
				addFileToZip(zipOutStream, folderPath,"");
			}
		}
		catch (IOException err) {
			//Check if the exception is duplicate entry,not throwing a exception
			if(!err.getMessage().contains("duplicate entry:")){
				throw(err);
			}
		}
		finally {
			if (zipOutStream!=null){
				// Finishing writes the zip's closing directory, so it still runs after a swallowed
				// duplicate-entry error and the archive keeps every entry added before it.
				zipOutStream.finish();
				zipOutStream.close();
			}
			if(bufferOutStream != null){
				bufferOutStream.close();
			}
			if(fileOutStream != null){
				fileOutStream.close();
			}
		}
	}
	
	private static void addFileToZip(final ZipArchiveOutputStream zipOutStream, final String path,
			final String basePath) throws IOException {
		// Paths that do not exist are skipped silently, which also covers absent data, log or conf
		// directories.
		File fileToZip = new File(path);

		if (fileToZip.exists()) {
			// A directory logs holding a.log yields entry logs, then logs plus the platform
			// separator plus a.log.
			String relativePath = basePath + fileToZip.getName();
			ZipArchiveEntry zipEntry = new ZipArchiveEntry(fileToZip,
					relativePath);
			zipOutStream.putArchiveEntry(zipEntry);

			if (fileToZip.isFile()) {
				FileInputStream fInputStream = null;
				try {
					// fis is closed as part of finally block
					fInputStream = new FileInputStream(fileToZip);
					IOUtils.copy(fInputStream, zipOutStream);
					zipOutStream.closeArchiveEntry();
				} finally {
					if (fInputStream != null) {
						fInputStream.close();
					}
				}
			} else {
				// A directory entry carries no data, so it is closed before its children are added
				// under its name.
				zipOutStream.closeArchiveEntry();
				// listFiles gives null when the directory cannot be read; such a directory
				// contributes only its own entry.
				File[] children = fileToZip.listFiles();
				if(children!=null){
					for (File child : children) {
						addFileToZip(zipOutStream, child.getAbsolutePath(),
								relativePath + File.separator);
					}
				}
			}
		}
	}

	@Override
	public String createSessionLogBundle(String sessionName) throws IOException {
		// Session bundles are unsupported; this unchecked exception is thrown, not an IOException.
		throw new UnsupportedOperationException();
	}

	@Override
	public String createSessionLogBundle(String sessionName, String fileName) throws IOException {
		throw new UnsupportedOperationException();
	}

	private static void checkNumOfLogFiles(File logFolder) throws IOException {

		FilenameFilter fileNameFilter = new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {

				if (name.startsWith("7MTT") && name.endsWith(".zip")) {
					return true;
				}
				return false;
			}
		};
		File[] compressedFolders = logFolder.listFiles(fileNameFilter);
		//Max Number of log bundle files is removed and new file is created.
		if (compressedFolders.length >= MAXNUMLOGFOLDER) {

			File[] sortedFolders = sortLogFilesOnTimeStamp(compressedFolders);
			int folderCount;
			//Keep the 99 newest, remove the older ones
			for (folderCount = MAXNUMLOGFOLDER; folderCount <= sortedFolders.length; folderCount++) {
				// With 105 matches sorted newest first, folderCount runs from 100 to 105 and
				// deletes indices 99 to 104, the six oldest; delete results are ignored.
				sortedFolders[folderCount-1].delete();
			}
		}
	}

	public static File[] sortLogFilesOnTimeStamp(File[] logFolders) {
		Arrays.sort(logFolders,new Comparator<File>() {
            public int compare(File file1, File file2) {
                // Comparing file2 against file1 reverses the order, so newer modification times
                // come first.
                return Long.valueOf(file2.lastModified()).compareTo(file1.lastModified());
            }
        });
		return logFolders;
	}


	private static boolean validateZipFileName(String fileName) {
		return fileName != null && fileName.endsWith(".zip");
	}

	private static boolean isInsideFolder(File folder, String filePath) throws IOException {
		// The trailing separator stops a sibling such as asupX from counting as inside.
		String folderPath = folder.getCanonicalPath() + File.separator;
		return new File(filePath).getCanonicalPath().startsWith(folderPath);
	}

	private static boolean validateDestinationFilePath(String folderName)
			throws IOException {

		boolean result = true;
		File destFile = new File(folderName);
		if (destFile.exists()) {
			// A failed delete returns false, and the caller then throws.
			result = destFile.delete();
		}
		return result;
	}
}

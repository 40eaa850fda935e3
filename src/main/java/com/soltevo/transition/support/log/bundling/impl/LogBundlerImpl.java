/*
 * Builds a zip of the log, CBT, conf and TMC directories inside the asup directory and returns the
 * zip's path. The no-argument call generates a timestamped name and delegates to the named call.
 * The named call checks the name and keeps the target inside the asup directory. It refuses to
 * overwrite an existing file, prunes old zips, then passes the folder list to createZippedFolder.
 * That method owns the output streams and walks each folder recursively through addFileToZip, and
 * IO failures come back to the caller as TransitionException.
 */
package com.soltevo.transition.support.log.bundling.impl;

import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.VersionProperties;
import com.soltevo.transition.common.exception.TransitionException;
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
   * Zip count at which pruning starts: with 100 or more bundles present, the oldest are removed
   * down to 99, so the new bundle brings the total back to 100.
   */
  private static final int MAX_NUM_LOG_FOLDER = 100;



  @Override
  public String createLogBundle() throws TransitionException {
    // Read the Transition software version
    String transitionVersion = VersionProperties.getVersionNumber();
    // The name is 7MTT, the version, a dash, the current time to the millisecond, then .zip; the
    // timestamp keeps repeated calls from tripping the existing-file check.
    StringBuffer destinationPathBuffer = new StringBuffer();
    destinationPathBuffer.append("7MTT");
    destinationPathBuffer.append(transitionVersion);
    destinationPathBuffer.append("-");
    destinationPathBuffer.append(new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()));
    destinationPathBuffer.append(".zip");
    return createLogBundle(destinationPathBuffer.toString());
  }


  @Override
  public String createLogBundle(String zipFileName) throws TransitionException {
    // Only a non-null name ending in .zip passes; a null name or one without that suffix ends in
    // E_INVALID_FILE_NAME below.
    boolean isZipNameValid = validateZipFileName(zipFileName);
    String destinationFilePath = null;
    try {
      if (isZipNameValid) {
        File asupDir =
            new File(TransitionEnvironmentProperties.getInstance().getAsupDir().getAbsolutePath());
        // The name is joined to the directory as given, so a name such as ../x.zip would resolve
        // elsewhere; the canonical check below rejects any target that lands outside the asup
        // directory.
        destinationFilePath = asupDir + File.separator + zipFileName;
        if (!isInsideFolder(asupDir, destinationFilePath)) {
          throw new TransitionException(ErrorEnum.E_INVALID_FILE_NAME,
              "File name is invalid. Provide a file name in the format <file-name>.zip");
        }
        // False when the target already exists, so an existing bundle is never overwritten.
        boolean isValidFolder = validateDestinationFilePath(destinationFilePath);
        if (isValidFolder) {
          // Pruning runs only on an existing directory; a new directory holds no zips. The
          // directory must exist before the output stream creates the zip file in it.
          if (asupDir.exists()) {
            checkNumOfLogFiles(asupDir);
          } else {
            asupDir.mkdir();
          }
          String logDirPath =
              TransitionEnvironmentProperties.getInstance().getLogDir().getAbsolutePath();
          String cbtDirPath =
              TransitionEnvironmentProperties.getInstance().getCBTDir().getAbsolutePath();
          // Only the conf subfolder of the config directory is bundled, not the whole directory.
          String configDirPath = TransitionEnvironmentProperties.getInstance().getConfigDir()
              .getAbsolutePath() + File.separator + "conf";
          String tmcDirPath =
              TransitionEnvironmentProperties.getInstance().getTmcDir().getAbsolutePath();

          // This order sets the order of top-level trees in the archive; a folder that does not
          // exist is skipped by addFileToZip.
          List<String> folderList = new ArrayList<String>();
          folderList.add(cbtDirPath);
          folderList.add(logDirPath);
          folderList.add(configDirPath);
          folderList.add(tmcDirPath);
          createZippedFolder(folderList, destinationFilePath);

        } else {
          throw new TransitionException(ErrorEnum.E_FILE_ALREADY_EXISTS,
              "File already exists. Provide a different name for the zipped log files.");
        }
      } else {
        throw new TransitionException(ErrorEnum.E_INVALID_FILE_NAME,
            "File name is invalid. Provide a file name in the format <file-name>.zip");
      }
    } catch (IOException e) {
      // Only the IO message is carried over; the original exception is not attached.
      throw new TransitionException(e.getMessage());
    }
    return destinationFilePath;
  }

  /**
   * Opens the destination once and adds each folder as a top-level tree; finish in the finally
   * block writes the zip's closing directory before the streams are closed.
   */
  private static void createZippedFolder(List<String> folderList, String destinationFolder)
      throws IOException {
    FileOutputStream fileOutStream = null;
    BufferedOutputStream bufferOutStream = null;
    ZipArchiveOutputStream zipOutStream = null;
    try {
      fileOutStream = new FileOutputStream(new File(destinationFolder));
      bufferOutStream = new BufferedOutputStream(fileOutStream);
      zipOutStream = new ZipArchiveOutputStream(bufferOutStream);
      for (String folderPath : folderList) {
        addFileToZip(zipOutStream, folderPath, "");
      }
    } catch (IOException err) {
      // An IOException whose message contains "duplicate entry:" is swallowed: the loop stops
      // there and the archive is finished with the entries written so far. Any other IOException
      // propagates to createLogBundle.
      if (!err.getMessage().contains("duplicate entry:")) {
        throw err;
      }
      // else ignore this particular error
    }finally {
      if (zipOutStream != null) {
        zipOutStream.finish();
        zipOutStream.close();
      }
      if (bufferOutStream != null) {
        bufferOutStream.close();
      }
      if (fileOutStream != null) {
        fileOutStream.close();
      }
    }
  }



  /**
   * Recursively writes path under basePath; top-level calls pass an empty base, so each folder's
   * own name becomes a root entry. For a folder logs holding a.log, entries logs and logs,
   * separator, a.log are written.
   */
  private static void addFileToZip(ZipArchiveOutputStream zipOutStream, String path,
      String basePath) throws IOException {
    File fileToZip = new File(path);
    // A missing path is skipped without error, so an absent directory adds nothing.
    if (fileToZip.exists()) {

      String relativePath = basePath + fileToZip.getName();
      ZipArchiveEntry zipEntry = new ZipArchiveEntry(fileToZip, relativePath);
      zipOutStream.putArchiveEntry(zipEntry);
      if (fileToZip.isFile()) {
        FileInputStream fInputStream = null;
        try {
          fInputStream = new FileInputStream(fileToZip);
          IOUtils.copy(fInputStream, zipOutStream);
          // The entry is closed only after the full content is copied; if the copy fails, the
          // input stream is still closed in finally.
          zipOutStream.closeArchiveEntry();
        } finally {
          if (fInputStream != null) {
            fInputStream.close();
          }
        }
      } else {
        // A directory entry carries no data, so it is closed before its children are added.
        // listFiles gives null when the directory cannot be read, and that case adds no children.
        zipOutStream.closeArchiveEntry();
        File[] children = fileToZip.listFiles();
        if (children != null) {
          for (File child : children) {
            addFileToZip(zipOutStream, child.getAbsolutePath(), relativePath + File.separator);
          }
        }
      }
    }
  }




  @Override
  public String createSessionLogBundle(String sessionName) throws TransitionException {
    throw new UnsupportedOperationException();
  }

  @Override
  public String createSessionLogBundle(String sessionName, String fileName)
      throws TransitionException {
    throw new UnsupportedOperationException();
  }
  /**
   * This method checks the number of compressed files inside the log folder. If there are 100 or
   * more, the oldest ones are deleted so that only the 99 newest remain.
   *
   * @param logFolder The folder holding the compressed log bundles.
   */
  private static void checkNumOfLogFiles(File logFolder) {
    FilenameFilter fileNameFilter = new FilenameFilter() {
      @Override
      public boolean accept(File dir, String name) {
        // Only names ending in .zip count, so other files in the directory are neither counted nor
        // deleted.
        if (name.endsWith(".zip")) {
          return true;
        }
        return false;
      }
    };
    File[] compressedFolders = logFolder.listFiles(fileNameFilter);
    // Example: with 105 zips, indexes 99 to 104 of the newest-first array are deleted, leaving 99;
    // with exactly 100, only index 99 goes; with 99 or fewer, nothing is deleted.
    if (compressedFolders.length >= MAX_NUM_LOG_FOLDER) {
      // Sort log files based on Timestamp, latest will be sorted first
      File[] sortedFolders = sortLogFilesOnTimeStamp(compressedFolders);

      for (int folderCount = MAX_NUM_LOG_FOLDER; folderCount <= sortedFolders.length; folderCount++) {
        sortedFolders[folderCount - 1].delete();
      }
    }
  }

  /**
   * Sort log files based on time stamp, newest first.
   *
   * @param logFolders An array of compressed log files inside the asup directory.
   */
  private static File[] sortLogFilesOnTimeStamp(File[] logFolders) {
    // Sorts in place and returns the same array; comparing file2 against file1 puts the larger
    // lastModified first.
    Arrays.sort(logFolders, new Comparator<File>() {
      @Override
      public int compare(File file1, File file2) {
        return Long.valueOf(file2.lastModified()).compareTo(Long.valueOf(file1.lastModified()));
      }
    });
    return logFolders;
  }

  private static boolean validateZipFileName(String fileName) {
    return ((fileName != null) && fileName.endsWith(".zip"));
  }

  private static boolean isInsideFolder(File folder, String filePath) throws IOException {
    // Canonical paths resolve .. segments, so a name that climbs out of the directory yields a
    // path outside it.
    String folderPath = folder.getCanonicalPath();
    // The trailing separator keeps a sibling such as asup2 from matching a folder asup by prefix
    // alone.
    if (!folderPath.endsWith(File.separator)) {
      folderPath = folderPath + File.separator;
    }
    return new File(filePath).getCanonicalPath().startsWith(folderPath);
  }

  private static boolean validateDestinationFilePath(String folderName) {
    boolean result = true;
    File destFile = new File(folderName);
    if (destFile.exists()) {
      result = false;
    }
    return result;
  }

}

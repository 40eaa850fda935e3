/*
 * Reads and stores per-session local users and groups archives over HTTP, locating each file as
 * <sessions top directory>/<session>/LUG/<name> from the request's extra path "/<session>/<name>".
 * Both methods follow the same order: check the path shape, confirm the session exists, confine
 * the file to the LUG directory, then act. Each failure is reported through sendError with 400,
 * 404 or 500. Reading copies the file to the response writer, while writing buffers the request
 * body in a disk-backed file item and then saves it under the requested name.
 */
package com.soltevo.transition.server.utils;

import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.tomcat.util.http.fileupload.FileItem;
import org.apache.tomcat.util.http.fileupload.FileItemHeadersSupport;
import org.apache.tomcat.util.http.fileupload.FileUploadBase;
import org.apache.tomcat.util.http.fileupload.disk.DiskFileItemFactory;
import org.apache.tomcat.util.http.fileupload.util.FileItemHeadersImpl;
import org.apache.tomcat.util.http.fileupload.util.Streams;

public class LocalUsersGroupsHandler {
	public void readLugEncryptedFile(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String extraPath = request.getPathInfo();
		PrintWriter out = response.getWriter();
		// Splitting "/s1/users.7z" on "/" gives "", "s1" and "users.7z", so a valid request yields
		// exactly three parts; "/s1" gives two and "/s1/a/b" gives four, and both are rejected
		// with 400, while trailing empty parts are dropped so "/s1/" also gives two.
		String[] extraPathDetails = extraPath.split("[/]");
		if(extraPathDetails.length == 3){
			String sessionName = extraPathDetails[1];
			try {
				// The session is checked before any path is built, and a
				// TransitionSessionException from this check becomes a 500 carrying the
				// exception's error code and message.
				if(TransitionSession.exists(sessionName)){
					File sessionLugPath = new File(new File(TransitionEnvironmentProperties.TRANSITION_SESSIONS_TOP_DIR.get(TransitionOptionValueStore.getOptionValueStore()), sessionName), "LUG");
					// For a name such as "../x" the canonical parent is the session directory
					// rather than LUG, so the check below rejects it, while a plain name like
					// "users.7z" passes.
					File lug7zPath = new File(sessionLugPath, extraPathDetails[2]);
					// The requested file must lie directly inside the session's LUG directory
					if(!sessionLugPath.getCanonicalFile().equals(lug7zPath.getCanonicalFile().getParentFile())){
						response.sendError(HttpServletResponse.SC_BAD_REQUEST, "Error: Unrecognized request.");
					}else if(lug7zPath.exists()){
						FileInputStream stream = new FileInputStream(lug7zPath);
						response.setContentType("application/x-7z-compressed");
						// Bytes are copied one at a time while available() reports more to read,
						// then the stream is closed.
						while(stream.available() > 0){
							out.write(stream.read());
						}
						stream.close();
					}else{
						response.sendError(HttpServletResponse.SC_NOT_FOUND, "Local users and groups data file does not exist");
					}
				}else{
					response.sendError(HttpServletResponse.SC_NOT_FOUND, "Session '" + sessionName + "' does not exist.");
				}
			} catch (TransitionSessionException e) {
				response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, (e.getErrorCode() + " - " + e.getMessage()));
			}
		}else{
			response.sendError(HttpServletResponse.SC_BAD_REQUEST, "Error: Unrecognized request.");
		}
	}

	public void writeLugEncryptedFile(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String extraPath = request.getPathInfo();
		String[] extraPathDetails = extraPath.split("[/]");
		if(extraPathDetails.length == 3){
			String sessionName = extraPathDetails[1];
			try {
				if(TransitionSession.exists(sessionName)){
					File sessionLugPath = new File(new File(TransitionEnvironmentProperties.TRANSITION_SESSIONS_TOP_DIR.get(TransitionOptionValueStore.getOptionValueStore()), sessionName), "LUG");
					DiskFileItemFactory factory = new DiskFileItemFactory();
					// Bodies up to 10 * 1024 * 1024 = 10,485,760 bytes stay in memory, and larger
					// ones spill to a temporary file created in the session's LUG directory, which
					// is set as the repository below.
					factory.setSizeThreshold(10 * 1024 * 1024);
					factory.setRepository(sessionLugPath);
					// Field name "textFile" and file name "lug_status.7z" are fixed labels on the
					// item; the stored file's name comes from the request path instead.
					FileItem fileItem = factory.createItem("textFile", "application/x-7z-compressed", false, "lug_status.7z");
					try {
						// The whole request body is read before the target name is checked, and
						// the true flag closes the item's output stream so its content is complete
						// before write() runs.
						Streams.copy(request.getInputStream(), fileItem.getOutputStream(), true);
						// Headers that mirror a multipart form part are attached only when the
						// item supports them.
						if (fileItem instanceof FileItemHeadersSupport) {
							final FileItemHeadersSupport fihs = (FileItemHeadersSupport) fileItem;
							FileItemHeadersImpl fih = new FileItemHeadersImpl();
				            fih.addHeader("content-type", "application/x-7z-compressed");
				            fih.addHeader("content-disposition", "form-data; name=\""+"textFile"+"\"; filename=\""+"lug_status.7z"+"\"");
							fihs.setHeaders(fih);
						}
						File storeFile = new File(sessionLugPath, extraPathDetails[2]);
						// The target file must lie directly inside the session's LUG directory
						if(!sessionLugPath.getCanonicalFile().equals(storeFile.getCanonicalFile().getParentFile())){
							response.sendError(HttpServletResponse.SC_BAD_REQUEST, "Error: Unrecognized request.");
						}else{
							// Saves the buffered body to the validated target, and any failure
							// here falls to the catch blocks below.
							fileItem.write(storeFile);
						}
					} catch (FileUploadBase.FileUploadIOException e) {
						response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "Failed to read file data from the request. Reason : " + e.getMessage());
					} catch (IOException e) {
						response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "Failed to read file data from the request. Reason : " + e.getMessage());
					} catch (Exception e) {
						response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "Failed to upload the file. Reason : " + e.getMessage());
					}
				}else{
					response.sendError(HttpServletResponse.SC_NOT_FOUND, "Session '" + sessionName + "' does not exist.");
				}
			} catch (TransitionSessionException e) {
				response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, (e.getErrorCode() + " - " + e.getMessage()));
			}
		}else{
			response.sendError(HttpServletResponse.SC_BAD_REQUEST, "Error: Unrecognized request.");
		}
	}
}

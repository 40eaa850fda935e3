/*
 * Serves and stores 7z archives kept in LUG directories, choosing the directory from the HTTP
 * request's path info. Both handler methods split the path on "/" and use the segment count to
 * pick a layout. Three segments address a file in a session's LUG directory under the configured
 * sessions top directory. Four address a file in the LUG directory of a named subdirectory of a
 * project's CTA directory. File-name segments must pass isPlainFileName before they are joined
 * into a path, and failures go back through sendError as 400, 404 or 500.
 */
package com.soltevo.transition.server.utils;

import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.job.CftProjectPathUtils;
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
import org.apache.tomcat.util.http.fileupload.disk.DiskFileItemFactory;
import org.apache.tomcat.util.http.fileupload.impl.FileUploadIOException;
import org.apache.tomcat.util.http.fileupload.util.FileItemHeadersImpl;
import org.apache.tomcat.util.http.fileupload.util.Streams;

/**
 * Transition local users and groups data file Persistence handler.
 * 
 */
public class LocalUsersGroupsHandler {

    /**
     * Accepts only a single path segment. It rejects the empty string, "." and "..", and any name
     * that File splits into a parent and a last part. For example, where the separator is "\",
     * "x\y.7z" gives getName "y.7z", which differs from the input, so the result is false.
     */
    private static boolean isPlainFileName(String name) {
        return !name.isEmpty() && !".".equals(name) && !"..".equals(name)
                && new File(name).getName().equals(name);
    }

    /**
     * Sends the archive named by the path back to the client, or an error status if it cannot. The
     * writer is fetched before branching and is used by both the session and project branches.
     */
    public void readLugEncryptedFile(HttpServletRequest request, HttpServletResponse response)
            throws IOException {
        String extraPath = request.getPathInfo();
        PrintWriter out = response.getWriter();

        // Split the path into its segments
        String[] extraPathDetails = extraPath.split("[/]");
        // Example: path info "/s1/lug.7z" splits into "", "s1" and "lug.7z" (the leading slash
        // yields an empty first segment), so the length is 3; "/p1/v1/lug.7z" gives 4. Trailing
        // empty segments are dropped by split, so "/s1/lug.7z/" still counts 3.
        if (extraPathDetails.length == 3) {
            // Transition Session case
            String sessionName = extraPathDetails[1];
            try {
                // The session must exist before any path is built; a TransitionSessionException
                // thrown here becomes a 500 carrying its error code.
                if (TransitionSession.exists(sessionName)) {
                    // Only the file-name segment is checked; a name such as ".." would otherwise
                    // resolve outside the LUG directory.
                    if (!isPlainFileName(extraPathDetails[2])) {
                        response.sendError(HttpServletResponse.SC_BAD_REQUEST,
                                "Error: Unrecognized request.");
                        // Returning here prevents a second response from being sent after the 400.
                        return;
                    }
                    // Resolves to sessions top dir / sessionName / LUG, reading the top dir from
                    // the option value store on every call.
                    File sessionLugPath = new File(new File(
                            TransitionEnvironmentProperties.TRANSITION_CBT_SESSIONS_TOP_DIR
                                    .get(TransitionOptionValueStore.getOptionValueStore()),
                            sessionName), "LUG");
                    File lug7zPath = new File(sessionLugPath, extraPathDetails[2]);
                    // A missing file gets its own 404, which differs from the missing-session 404
                    // only in its message.
                    if (lug7zPath.exists()) {
                        // Get the *.7z file content
                        FileInputStream stream = new FileInputStream(lug7zPath);
                        // The content type is set before any byte is written, because headers are
                        // committed once output is flushed.
                        response.setContentType("application/x-7z-compressed");
                        // Copies one value at a time while available() reports bytes left; each
                        // int is written through the PrintWriter as a char.
                        while (stream.available() > 0) {
                            out.write(stream.read());
                        }
                        stream.close();
                    }
                    else {
                        // Send a NOT FOUND error to the client
                        response.sendError(HttpServletResponse.SC_NOT_FOUND,
                                "Local users and groups data file does not exist");
                    }
                }
                else {
                    // Send a NOT FOUND error to the client
                    response.sendError(HttpServletResponse.SC_NOT_FOUND,
                            "Project '" + sessionName + "' does not exist.");
                }

            }
            catch (TransitionSessionException e) {
                // Send an error to the client
                response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
                        e.getErrorCode() + " - " + e.getMessage());
            }

        }
        else if (extraPathDetails.length == 4) {
            // CFT old Project case
            String projectName = extraPathDetails[1];
            // Project existence comes from CftProjectPathUtils; this branch has no exception path,
            // so it never sends a 500.
            if (CftProjectPathUtils.doesProjectExist(projectName)) {
                // The project exist, we are going to attempt and read the file
                // that has been set
                if (!isPlainFileName(extraPathDetails[2])
                        || !isPlainFileName(extraPathDetails[3])) {
                    // Both the subdirectory and the file name must be plain names before either is
                    // joined into a path.
                    response.sendError(HttpServletResponse.SC_BAD_REQUEST,
                            "Error: Unrecognized request.");
                    return;
                }

                // Resolves to project CTA dir / segment 2 / LUG / segment 3; for example
                // "/p1/v1/lug.7z" reads v1/LUG/lug.7z under the CTA dir of p1.
                File vfilerCtaPath = new File(
                        CftProjectPathUtils.getTransitionProjectCtaDir(projectName),
                        extraPathDetails[2]);
                File lugPath = new File(vfilerCtaPath, "LUG");
                File lug7zPath = new File(lugPath, extraPathDetails[3]);
                if (lug7zPath.exists()) {
                    // Get the *.7z file content
                    FileInputStream stream = new FileInputStream(lug7zPath);
                    response.setContentType("application/x-7z-compressed");
                    while (stream.available() > 0) {
                        out.write(stream.read());
                    }
                    stream.close();
                }
                else {
                    // Send a NOT FOUND error to the client
                    response.sendError(HttpServletResponse.SC_NOT_FOUND,
                            "Local users and groups data file does not exist");
                }
            }
            else {
                // Send a NOT FOUND error to the client
                response.sendError(HttpServletResponse.SC_NOT_FOUND,
                        "Project '" + projectName + "' does not exist.");
            }
        }
        else {
            // Invalid request
            // Send a BAD REQUEST error to the client
            response.sendError(HttpServletResponse.SC_BAD_REQUEST,
                    "Error: Unrecognized request.");
        }
    }

    /**
     * Stores the raw request body as the file named by the path, using the same segment rules as
     * the read method. On success nothing is written to the response, so the container's default
     * status is returned.
     */
    public void writeLugEncryptedFile(HttpServletRequest request,
            HttpServletResponse response) throws IOException {
        String extraPath = request.getPathInfo();

        // Split the path into its segments
        String[] extraPathDetails = extraPath.split("[/]");
        if (extraPathDetails.length == 3) {
            // Transition Session case
            String sessionName = extraPathDetails[1];
            try {
                if (TransitionSession.exists(sessionName)) {
                    if (!isPlainFileName(extraPathDetails[2])) {
                        response.sendError(HttpServletResponse.SC_BAD_REQUEST,
                                "Error: Unrecognized request.");
                        return;
                    }
                    // Same LUG directory as the read path; it serves both as the temp-file
                    // repository and as the destination.
                    File sessionLugPath = new File(new File(
                            TransitionEnvironmentProperties.TRANSITION_CBT_SESSIONS_TOP_DIR
                                    .get(TransitionOptionValueStore.getOptionValueStore()),
                            sessionName), "LUG");
                    // Organize files
                    DiskFileItemFactory factory = new DiskFileItemFactory();
                    // Bodies up to 10 * 1024 * 1024 = 10485760 bytes stay in memory; larger ones
                    // spill to a temporary file in the repository set below.
                    factory.setSizeThreshold(10 * 1024 * 1024); // set buffer
                                                                // to 10MB
                    // heap size
                    factory.setRepository(sessionLugPath);

                    // The field name, content type and "lug_status.7z" are fixed labels, and false
                    // marks the item as a file rather than a form field. The stored file's name
                    // comes from the path, not from here.
                    FileItem fileItem = factory.createItem("textFile",
                            "application/x-7z-compressed", false,
                            "lug_status.7z");
                    // FileUploadIOException extends IOException, so its catch must come first.
                    // Both send the same 500 message, and any other exception is reported as
                    // "Failed to upload the file".
                    try {
                        // The true flag closes the item's output stream after copying, which
                        // completes the buffered content before write reads it.
                        Streams.copy(request.getInputStream(),
                                fileItem.getOutputStream(), true);
                        // These headers only describe the item and do not affect where it is
                        // stored; items without header support skip them.
                        if (fileItem instanceof FileItemHeadersSupport) {
                            FileItemHeadersImpl fih = new FileItemHeadersImpl();
                            fih.addHeader("content-type",
                                    "application/x-7z-compressed");
                            fih.addHeader("content-disposition",
                                    "form-data; name=\"textFile\"; filename=\"lug_status.7z\"");
                            ((FileItemHeadersSupport) fileItem)
                                    .setHeaders(fih);
                        }
                        File storeFile = new File(sessionLugPath,
                                extraPathDetails[2]);
                        // Writes the buffered content to storeFile; for example "/s1/a.7z" stores
                        // a.7z in the LUG directory of session s1.
                        fileItem.write(storeFile);

                    }
                    catch (FileUploadIOException e) {
                        // Send an error to the client
                        response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
                                "Failed to read file data from the request. Reason : "
                                        + e.getMessage());

                    }
                    catch (IOException e) {

                        // Send an error to the client
                        response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
                                "Failed to read file data from the request. Reason : "
                                        + e.getMessage());

                    }
                    catch (Exception e) {
                        // Send an error to the client
                        response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
                                "Failed to upload the file. Reason : "
                                        + e.getMessage());
                    }
                }
                else {

                    // Send a NOT FOUND error to the client
                    response.sendError(HttpServletResponse.SC_NOT_FOUND,
                            "Project '" + sessionName + "' does not exist.");
                }

            }
            catch (TransitionSessionException e) {
                // Send an error to the client
                response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
                        e.getErrorCode() + " - " + e.getMessage());
            }

        }
        else if (extraPathDetails.length == 4) {
            // CFT old Project case
            String projectName = extraPathDetails[1];
            // Same existence check as the read path; an unknown project gives a 404 before any
            // upload is read.
            if (CftProjectPathUtils.doesProjectExist(projectName)) {
                // The project exist, we are going to attempt and write the
                // file that has been sent
                if (!isPlainFileName(extraPathDetails[2])
                        || !isPlainFileName(extraPathDetails[3])) {
                    // Rejects the request before the body is consumed if either segment names a
                    // parent or nested path.
                    response.sendError(HttpServletResponse.SC_BAD_REQUEST,
                            "Error: Unrecognized request.");
                    return;
                }

                // Resolves the project's CTA dir / segment 2; LUG under it becomes both the
                // repository and the destination.
                File sessionPath = new File(
                        CftProjectPathUtils.getTransitionProjectCtaDir(projectName),
                        extraPathDetails[2]);
                File sessionLugPath = new File(sessionPath, "LUG");
                // Organize files
                DiskFileItemFactory factory = new DiskFileItemFactory();
                // Same 10485760-byte in-memory limit as the session branch, with overflow going to
                // the LUG directory.
                factory.setSizeThreshold(10 * 1024 * 1024); // set buffer to
                                                            // 10MB heap size
                factory.setRepository(sessionLugPath);

                // As in the session branch, the fixed label "lug_status.7z" does not name the
                // stored file.
                FileItem fileItem = factory.createItem("textFile",
                        "application/x-7z-compressed", false, "lug_status.7z");
                try {
                    // Closing the item's stream here, through the true flag, must happen before
                    // write is called.
                    Streams.copy(request.getInputStream(),
                            fileItem.getOutputStream(), true);
                    if (fileItem instanceof FileItemHeadersSupport) {
                        FileItemHeadersImpl fih = new FileItemHeadersImpl();
                        fih.addHeader("content-type",
                                "application/x-7z-compressed");
                        fih.addHeader("content-disposition",
                                "form-data; name=\"textFile\"; filename=\"lug_status.7z\"");
                        ((FileItemHeadersSupport) fileItem).setHeaders(fih);
                    }
                    // The fourth segment names the file, so "/p1/v1/lug.7z" stores lug.7z in
                    // v1/LUG under the CTA dir of p1.
                    File storeFile = new File(sessionLugPath,
                            extraPathDetails[3]);
                    fileItem.write(storeFile);

                }
                catch (FileUploadIOException e) {
                    // Send an error to the client
                    response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
                            "Failed to read file data from the request. Reason : "
                                    + e.getMessage());

                }
                catch (IOException e) {

                    // Send an error to the client
                    response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
                            "Failed to read file data from the request. Reason : "
                                    + e.getMessage());

                }
                catch (Exception e) {
                    // Send an error to the client
                    response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
                            "Failed to upload the file. Reason : "
                                    + e.getMessage());
                }

            }
            else {
                // Send a NOT FOUND error to the client
                response.sendError(HttpServletResponse.SC_NOT_FOUND,
                        "Project '" + projectName + "' does not exist.");
            }
        }
        else {
            // Invalid request
            // Send a BAD REQUEST error to the client
            response.sendError(HttpServletResponse.SC_BAD_REQUEST,
                    "Error: Unrecognized request.");
        }
    }
}

package com.soltevo.transition.gui.server.servlet;

import com.soltevo.transition.common.TransitionEnvironmentProperties;

import java.io.File;
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.Part;

/**
 * Takes the file that the GUI's import forms post (AddSystemDialog, CreateProjectAndGroupDialog:
 * "sample/fileUploadService"), keeps it under the tool's data folder and answers "@path@", the path on this
 * machine that the import calls then read.
 */
public class FileUploadServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		File folder = new File(TransitionEnvironmentProperties.getInstance().getDataDir(), "upload");
		// Creates the upload folder on first use.
		folder.mkdirs();
		response.setContentType("text/html");
		for (Part part : request.getParts()) {
			// Keeps the file name after the last slash or backslash of the filename parameter. A
			// part without one, such as a plain form field, yields an empty name and is skipped.
			String name = part.getHeader("content-disposition").replaceAll("(?s).*filename=\"(?:.*[/\\\\])?([^\"]*)\".*|.*", "$1");
			if (!name.isEmpty()) {
				// createTempFile adds a unique part, so two uploads with the same name do not
				// overwrite each other.
				File file = File.createTempFile("import-", "-" + name, folder);
				part.write(file.getAbsolutePath());
				response.getWriter().print("@" + file.getAbsolutePath() + "@");
				// Only the first part that carries a file is stored; later parts are ignored.
				return;
			}
		}
		// Sent when no part carries a file name, so the client gets no path.
		response.getWriter().print("No file was uploaded.");
	}
}

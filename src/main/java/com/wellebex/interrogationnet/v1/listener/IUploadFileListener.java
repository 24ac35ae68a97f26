package com.wellebex.interrogationnet.v1.listener;

import java.util.List;

/** The end of an upload of several files: their addresses in the order of the files, or a failure. */
public interface IUploadFileListener {
	void uploadSuccess(List<Object> fileUrls);

	void uploadFail();
}

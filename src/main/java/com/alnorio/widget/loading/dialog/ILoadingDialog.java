package com.alnorio.widget.loading.dialog;

import com.alnorio.widget.loading.ILoading;

public interface ILoadingDialog extends ILoading {
}

package com.alnorio.widget.loading.bar;

public interface OnLoadingBarListener {
}

package com.alnorio.widget.loading.bar;

import com.alnorio.widget.loading.ILoading;

public interface ILoadingBar extends ILoading {

}

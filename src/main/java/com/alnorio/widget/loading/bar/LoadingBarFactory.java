package com.alnorio.widget.loading.bar;

import com.alnorio.widget.loading.factory.LoadingFactory;

public final class LoadingBarFactory implements LoadingFactory {
}

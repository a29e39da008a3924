package com.alnorio.widget.loading.factory;

public interface LoadingFactory {
}

package com.alnorio.widget.loading.factory;

public class MaterialFactory implements LoadingFactory {
}

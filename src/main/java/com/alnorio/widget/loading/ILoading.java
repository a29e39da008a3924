package com.alnorio.widget.loading;

public interface ILoading {
}

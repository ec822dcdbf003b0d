package com.calbedor.net.datachecker;

/** Replacement for the maker's network library data check: accepts or rejects a body before parsing. */
public interface IDataChecker {

    CheckerResult checkData(String data);
}

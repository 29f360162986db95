package com.briviza.a340.library.operation;

/**
 * Downloads folio content.
 */
public interface DownloadManager
{
}

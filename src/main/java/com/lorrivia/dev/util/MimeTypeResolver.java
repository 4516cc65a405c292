/*
 * Maps a path or URI to a MIME type string by its text after the last dot, using a fixed table of
 * suffix tests. Anything unmatched gets the generic binary type. The class is package-private, so
 * only code in com.lorrivia.dev.util can call it.
 */
package com.lorrivia.dev.util;

class MimeTypeResolver {
	
	/**
	 * A null uri throws NullPointerException at lastIndexOf. The method reads no state and has no
	 * side effects, so it can be called from any thread.
	 */
	public static String getMimeType(String uri){
		// The last dot wins, so "a.tar.gz" gives "gz" and maps to the gzip type, not tar. A dot
		// earlier in the path also counts: "dir.v2/file" gives the suffix "v2/file", which matches
		// nothing and falls to the default.
		int offset = uri.lastIndexOf('.');
		if(offset == -1){
			// Also the result when no other entry matches, so a missing extension and an unknown
			// one look the same to callers.
			return "application/octet-stream";
		}
		// Everything after the dot is kept, so "photo.png?x=1" gives "png?x=1" and falls to the
		// default; a trailing dot gives "" with the same outcome. Lowercasing here already makes
		// each equalsIgnoreCase below act as a plain equals. Each suffix appears once, so the
		// order of the tests affects only speed, about 130 comparisons in the worst case.
		String fileSuffix = uri.substring(offset+1).toLowerCase();
		// "abs", like mp1, mp2, mp3, mpa and mpega further down, maps to audio/x-mpeg.
		if("abs".equalsIgnoreCase(fileSuffix)) { return "audio/x-mpeg"; }
		if("ai".equalsIgnoreCase(fileSuffix)) { return "application/postscript"; }
		// The three AIFF spellings share one type; add any new alias the same way as its own line.
		if("aif".equalsIgnoreCase(fileSuffix)) { return "audio/x-aiff"; }
		if("aifc".equalsIgnoreCase(fileSuffix)) { return "audio/x-aiff"; }
		if("aiff".equalsIgnoreCase(fileSuffix)) { return "audio/x-aiff"; }
		if("aim".equalsIgnoreCase(fileSuffix)) { return "application/x-aim"; }
		if("art".equalsIgnoreCase(fileSuffix)) { return "image/x-jg"; }
		if("asf".equalsIgnoreCase(fileSuffix)) { return "video/x-ms-asf"; }
		if("asx".equalsIgnoreCase(fileSuffix)) { return "video/x-ms-asf"; }
		if("au".equalsIgnoreCase(fileSuffix)) { return "audio/basic"; }
		if("avi".equalsIgnoreCase(fileSuffix)) { return "video/x-msvideo"; }
		if("avx".equalsIgnoreCase(fileSuffix)) { return "video/x-rad-screenplay"; }
		if("bcpio".equalsIgnoreCase(fileSuffix)) { return "application/x-bcpio"; }
		// Returns the same value as the default, so removing this line would not change any
		// result; the same holds for exe.
		if("bin".equalsIgnoreCase(fileSuffix)) { return "application/octet-stream"; }
		if("bmp".equalsIgnoreCase(fileSuffix)) { return "image/bmp"; }
		// "body" is treated as HTML, while "dtd", "java", "jsf" and "jspf" further down are
		// treated as plain text.
		if("body".equalsIgnoreCase(fileSuffix)) { return "text/html"; }
		if("cdf".equalsIgnoreCase(fileSuffix)) { return "application/x-cdf"; }
		if("cer".equalsIgnoreCase(fileSuffix)) { return "application/x-x509-ca-cert"; }
		if("class".equalsIgnoreCase(fileSuffix)) { return "application/java"; }
		if("cpio".equalsIgnoreCase(fileSuffix)) { return "application/x-cpio"; }
		if("csh".equalsIgnoreCase(fileSuffix)) { return "application/x-csh"; }
		if("css".equalsIgnoreCase(fileSuffix)) { return "text/css"; }
		if("dib".equalsIgnoreCase(fileSuffix)) { return "image/bmp"; }
		if("doc".equalsIgnoreCase(fileSuffix)) { return "application/msword"; }
		if("dot".equalsIgnoreCase(fileSuffix)) { return "application/msword"; }
		// Document type definitions are returned as plain text rather than an XML type.
		if("dtd".equalsIgnoreCase(fileSuffix)) { return "text/plain"; }
		if("dv".equalsIgnoreCase(fileSuffix)) { return "video/x-dv"; }
		if("dvi".equalsIgnoreCase(fileSuffix)) { return "application/x-dvi"; }
		if("eps".equalsIgnoreCase(fileSuffix)) { return "application/postscript"; }
		if("etx".equalsIgnoreCase(fileSuffix)) { return "text/x-setext"; }
		if("exe".equalsIgnoreCase(fileSuffix)) { return "application/octet-stream"; }
		if("gif".equalsIgnoreCase(fileSuffix)) { return "image/gif"; }
		if("gtar".equalsIgnoreCase(fileSuffix)) { return "application/x-gtar"; }
		if("gz".equalsIgnoreCase(fileSuffix)) { return "application/x-gzip"; }
		if("hdf".equalsIgnoreCase(fileSuffix)) { return "application/x-hdf"; }
		if("hqx".equalsIgnoreCase(fileSuffix)) { return "application/mac-binhex40"; }
		if("htc".equalsIgnoreCase(fileSuffix)) { return "text/x-component"; }
		if("htm".equalsIgnoreCase(fileSuffix)) { return "text/html"; }
		if("html".equalsIgnoreCase(fileSuffix)) { return "text/html"; }
		if("ief".equalsIgnoreCase(fileSuffix)) { return "image/ief"; }
		if("jad".equalsIgnoreCase(fileSuffix)) { return "text/vnd.sun.j2me.app-descriptor"; }
		if("jar".equalsIgnoreCase(fileSuffix)) { return "application/java-archive"; }
		// Java source maps to text/plain, while "class" above maps to application/java and "jar"
		// to the archive type, so the three Java suffixes give three different results.
		if("java".equalsIgnoreCase(fileSuffix)) { return "text/plain"; }
		if("jnlp".equalsIgnoreCase(fileSuffix)) { return "application/x-java-jnlp-file"; }
		if("jpe".equalsIgnoreCase(fileSuffix)) { return "image/jpeg"; }
		if("jpeg".equalsIgnoreCase(fileSuffix)) { return "image/jpeg"; }
		if("jpg".equalsIgnoreCase(fileSuffix)) { return "image/jpeg"; }
		if("js".equalsIgnoreCase(fileSuffix)) { return "text/javascript"; }
		if("jsf".equalsIgnoreCase(fileSuffix)) { return "text/plain"; }
		if("jspf".equalsIgnoreCase(fileSuffix)) { return "text/plain"; }
		if("kar".equalsIgnoreCase(fileSuffix)) { return "audio/x-midi"; }
		if("latex".equalsIgnoreCase(fileSuffix)) { return "application/x-latex"; }
		if("m3u".equalsIgnoreCase(fileSuffix)) { return "audio/x-mpegurl"; }
		if("mac".equalsIgnoreCase(fileSuffix)) { return "image/x-macpaint"; }
		if("man".equalsIgnoreCase(fileSuffix)) { return "application/x-troff-man"; }
		if("me".equalsIgnoreCase(fileSuffix)) { return "application/x-troff-me"; }
		if("mid".equalsIgnoreCase(fileSuffix)) { return "audio/x-midi"; }
		if("midi".equalsIgnoreCase(fileSuffix)) { return "audio/x-midi"; }
		if("mif".equalsIgnoreCase(fileSuffix)) { return "application/x-mif"; }
		if("mov".equalsIgnoreCase(fileSuffix)) { return "video/quicktime"; }
		if("movie".equalsIgnoreCase(fileSuffix)) { return "video/x-sgi-movie"; }
		// The audio/video split in the mp group depends on the exact suffix: "mpa" gives
		// audio/x-mpeg but "mpg" gives video/mpeg, and "mpv2" gives video/mpeg2.
		if("mp1".equalsIgnoreCase(fileSuffix)) { return "audio/x-mpeg"; }
		if("mp2".equalsIgnoreCase(fileSuffix)) { return "audio/x-mpeg"; }
		if("mp3".equalsIgnoreCase(fileSuffix)) { return "audio/x-mpeg"; }
		if("mpa".equalsIgnoreCase(fileSuffix)) { return "audio/x-mpeg"; }
		if("mpe".equalsIgnoreCase(fileSuffix)) { return "video/mpeg"; }
		if("mpeg".equalsIgnoreCase(fileSuffix)) { return "video/mpeg"; }
		if("mpega".equalsIgnoreCase(fileSuffix)) { return "audio/x-mpeg"; }
		if("mpg".equalsIgnoreCase(fileSuffix)) { return "video/mpeg"; }
		if("mpv2".equalsIgnoreCase(fileSuffix)) { return "video/mpeg2"; }
		// "ms" and "src" both map to the WAIS source type; troff macro files use "man" and "me"
		// instead.
		if("ms".equalsIgnoreCase(fileSuffix)) { return "application/x-wais-source"; }
		if("nc".equalsIgnoreCase(fileSuffix)) { return "application/x-netcdf"; }
		if("oda".equalsIgnoreCase(fileSuffix)) { return "application/oda"; }
		if("pbm".equalsIgnoreCase(fileSuffix)) { return "image/x-portable-bitmap"; }
		if("pct".equalsIgnoreCase(fileSuffix)) { return "image/pict"; }
		if("pdf".equalsIgnoreCase(fileSuffix)) { return "application/pdf"; }
		if("pgm".equalsIgnoreCase(fileSuffix)) { return "image/x-portable-graymap"; }
		if("pic".equalsIgnoreCase(fileSuffix)) { return "image/pict"; }
		if("pict".equalsIgnoreCase(fileSuffix)) { return "image/pict"; }
		if("pls".equalsIgnoreCase(fileSuffix)) { return "audio/x-scpls"; }
		if("png".equalsIgnoreCase(fileSuffix)) { return "image/png"; }
		if("pnm".equalsIgnoreCase(fileSuffix)) { return "image/x-portable-anymap"; }
		if("pnt".equalsIgnoreCase(fileSuffix)) { return "image/x-macpaint"; }
		if("ppm".equalsIgnoreCase(fileSuffix)) { return "image/x-portable-pixmap"; }
		if("ps".equalsIgnoreCase(fileSuffix)) { return "application/postscript"; }
		if("psd".equalsIgnoreCase(fileSuffix)) { return "image/x-photoshop"; }
		if("qt".equalsIgnoreCase(fileSuffix)) { return "video/quicktime"; }
		if("qti".equalsIgnoreCase(fileSuffix)) { return "image/x-quicktime"; }
		if("qtif".equalsIgnoreCase(fileSuffix)) { return "image/x-quicktime"; }
		if("ras".equalsIgnoreCase(fileSuffix)) { return "image/x-cmu-raster"; }
		if("rgb".equalsIgnoreCase(fileSuffix)) { return "image/x-rgb"; }
		if("rm".equalsIgnoreCase(fileSuffix)) { return "application/vnd.rn-realmedia"; }
		// "roff", "t" and "tr" all give the generic troff type, separate from the man and me
		// variants.
		if("roff".equalsIgnoreCase(fileSuffix)) { return "application/x-troff"; }
		if("rtf".equalsIgnoreCase(fileSuffix)) { return "application/rtf"; }
		if("rtx".equalsIgnoreCase(fileSuffix)) { return "text/richtext"; }
		if("sh".equalsIgnoreCase(fileSuffix)) { return "application/x-sh"; }
		if("shar".equalsIgnoreCase(fileSuffix)) { return "application/x-shar"; }
		if("smf".equalsIgnoreCase(fileSuffix)) { return "audio/x-midi"; }
		if("sit".equalsIgnoreCase(fileSuffix)) { return "application/x-stuffit"; }
		// "au", "snd" and "ulw" all share audio/basic.
		if("snd".equalsIgnoreCase(fileSuffix)) { return "audio/basic"; }
		if("src".equalsIgnoreCase(fileSuffix)) { return "application/x-wais-source"; }
		if("sv4cpio".equalsIgnoreCase(fileSuffix)) { return "application/x-sv4cpio"; }
		if("sv4crc".equalsIgnoreCase(fileSuffix)) { return "application/x-sv4crc"; }
		if("swf".equalsIgnoreCase(fileSuffix)) { return "application/x-shockwave-flash"; }
		if("t".equalsIgnoreCase(fileSuffix)) { return "application/x-troff"; }
		if("tar".equalsIgnoreCase(fileSuffix)) { return "application/x-tar"; }
		if("tcl".equalsIgnoreCase(fileSuffix)) { return "application/x-tcl"; }
		if("tex".equalsIgnoreCase(fileSuffix)) { return "application/x-tex"; }
		if("texi".equalsIgnoreCase(fileSuffix)) { return "application/x-texinfo"; }
		if("texinfo".equalsIgnoreCase(fileSuffix)) { return "application/x-texinfo"; }
		if("tif".equalsIgnoreCase(fileSuffix)) { return "image/tiff"; }
		if("tiff".equalsIgnoreCase(fileSuffix)) { return "image/tiff"; }
		if("tr".equalsIgnoreCase(fileSuffix)) { return "application/x-troff"; }
		if("tsv".equalsIgnoreCase(fileSuffix)) { return "text/tab-separated-values"; }
		if("txt".equalsIgnoreCase(fileSuffix)) { return "text/plain"; }
		if("ulw".equalsIgnoreCase(fileSuffix)) { return "audio/basic"; }
		if("ustar".equalsIgnoreCase(fileSuffix)) { return "application/x-ustar"; }
		if("xbm".equalsIgnoreCase(fileSuffix)) { return "image/x-xbitmap"; }
		if("xml".equalsIgnoreCase(fileSuffix)) { return "text/xml"; }
		if("xpm".equalsIgnoreCase(fileSuffix)) { return "image/x-xpixmap"; }
		// XSL stylesheets are reported with the same type as plain XML documents.
		if("xsl".equalsIgnoreCase(fileSuffix)) { return "text/xml"; }
		if("xwd".equalsIgnoreCase(fileSuffix)) { return "image/x-xwindowdump"; }
		// The entries from here on are out of alphabetical order, which is harmless because every
		// suffix is distinct and the first match returns.
		if("wav".equalsIgnoreCase(fileSuffix)) { return "audio/x-wav"; }
		if("svg".equalsIgnoreCase(fileSuffix)) { return "image/svg+xml"; }
		// The compressed SVG suffix gets the same type as plain SVG; nothing here marks it as
		// compressed.
		if("svgz".equalsIgnoreCase(fileSuffix)) { return "image/svg+xml"; }
		if("wbmp".equalsIgnoreCase(fileSuffix)) { return "image/vnd.wap.wbmp"; }
		if("wml".equalsIgnoreCase(fileSuffix)) { return "text/vnd.wap.wml"; }
		if("wmlc".equalsIgnoreCase(fileSuffix)) { return "application/vnd.wap.wmlc"; }
		if("wmls".equalsIgnoreCase(fileSuffix)) { return "text/vnd.wap.wmlscript"; }
		if("wmlscriptc".equalsIgnoreCase(fileSuffix)) { return "application/vnd.wap.wmlscriptc"; }
		if("wrl".equalsIgnoreCase(fileSuffix)) { return "x-world/x-vrml"; }
		// The suffix was lowercased above, so a file ending in ".Z" arrives here as "z" and still
		// matches through equalsIgnoreCase.
		if("Z".equalsIgnoreCase(fileSuffix)) { return "application/x-compress"; }
		if("zip".equalsIgnoreCase(fileSuffix)) { return "application/zip"; }
	
		// Same value as the no-dot case above, covering unknown suffixes, empty suffixes and
		// suffixes with trailing query or path text.
		return "application/octet-stream";
	}
}

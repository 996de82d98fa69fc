/*
 * Runs from main with a doc set directory and an optional language argument, or through doMerge.
 * doMerge parses the doc set for the language and keeps each product help folder that holds an
 * existing index directory. It wraps each one as a file system index location and has
 * LuceneMultiIndexMerger combine them into the target directory, timing the merge.
 */
package com.mathworks.help.helpui.search.index;

import com.mathworks.help.helpui.LocalDocSetParser;
import com.mathworks.help.helpui.buildtools.DocSetBuildToolUtils;
import com.mathworks.helpsearch.DocLanguage;
import com.mathworks.helpsearch.FileHelpPathBuilder;
import com.mathworks.helpsearch.product.DocProduct;
import com.mathworks.helpsearch.product.DocSetItem;
import com.mathworks.helpsearch.product.DocumentationSet;
import com.mathworks.search.lucene.FileSystemIndexLocation;
import com.mathworks.search.lucene.IndexLocation;
import com.mathworks.search.lucene.LuceneMultiIndexMerger;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Merges each product's "helpsearch" index in a doc set into one "helpsearch-v2" index at the doc
 * set root, writing progress to standard output. For a language other than English both names
 * carry its language and country, as in "helpsearch_ja_JP" and "helpsearch-v2_ja_JP".
 */
public class DocCenterIndexMergeTool
{
	private final File fDocSetDir;
	private final DocLanguage fLanguage;
	private static final String PRODUCTS_INDEX_DIR_NAME = "helpsearch";
	private static final String MERGED_INDEX_DIR_NAME = "helpsearch-v2";

	public DocCenterIndexMergeTool(final File i_docSetDir)
	{
		// With no language given, DocLanguage.getDefault() is used.
		this(i_docSetDir, DocLanguage.getDefault());
	}
	
	public DocCenterIndexMergeTool(final File i_docSetDir, final DocLanguage i_language)
	{
		fDocSetDir = i_docSetDir;
		fLanguage = i_language;
	}
	
	public void doMerge() throws IOException
	{
		// Products with no index directory are skipped, so the printed count can be lower than the
		// number of products. With none found, the merger is still created and run with an empty
		// list.
		final List<File> indexDirs = getSearchIndexDirectories();
		
		System.out.println("Found " + indexDirs.size() + " indexes to merge:");
		for (final File indexDir : indexDirs)
			System.out.println("\t" + indexDir.getAbsolutePath());
		
		final List<IndexLocation> indexLocations = getIndexesToMerge(indexDirs);
		
		// The same language suffix from HelpBrowserIndexerConfig is appended to the source and
		// target base names, so both sides of the merge use one language.
		final File targetIndexDir = new File(fDocSetDir, MERGED_INDEX_DIR_NAME + HelpBrowserIndexerConfig.getLanguageSuffix(fLanguage));
		System.out.println("Creating merged index at: " + targetIndexDir.getAbsolutePath());
		
		final IndexLocation targetLocation = new FileSystemIndexLocation(targetIndexDir);
		
		final LuceneMultiIndexMerger indexMerger = new LuceneMultiIndexMerger(targetLocation, indexLocations);
		// The timing covers doMerge alone; parsing the doc set and listing the indexes are not
		// counted.
		final long start = System.currentTimeMillis();
		indexMerger.doMerge();
		final long end = System.currentTimeMillis();
		System.out.println("Created merged index in " + (end - start) + " milliseconds");
	}

	private List<File> getSearchIndexDirectories()
	{
		final List<File> indexDirs = new LinkedList<File> ();
		final List<DocProduct> allProducts = getDocumentationSet().getAllProducts();
		for (final DocProduct curProduct : allProducts)
		{
			final File productSearchIndexDir = getProductSearchIndexDir(curProduct);
			if (productSearchIndexDir == null)
				continue;
			indexDirs.add(productSearchIndexDir);
		}
		
		// The read-only list follows the order in which getAllProducts returns products, and that
		// is the order the indexes reach the merger.
		return Collections.unmodifiableList(indexDirs);
	}

	private static List<IndexLocation> getIndexesToMerge(Iterable<File> i_indexDirs)
		throws IOException
	{
		final List<IndexLocation> indexLocations = new LinkedList<IndexLocation>();
		for (final File curIndexDir : i_indexDirs)
		{
			indexLocations.add(new FileSystemIndexLocation(curIndexDir));
		}
		
		return Collections.unmodifiableList(indexLocations);
	}

	private DocumentationSet getDocumentationSet()
	{
		return LocalDocSetParser.create(fDocSetDir, fLanguage).getDocSet();
	}
	
	private File getProductSearchIndexDir(final DocSetItem i_docItem)
	{
		final File productHelpDir = i_docItem.getHelpLocation().buildHelpPath(fDocSetDir, new FileHelpPathBuilder());
		final File productSearchIndexDir = new File(productHelpDir, PRODUCTS_INDEX_DIR_NAME + HelpBrowserIndexerConfig.getLanguageSuffix(fLanguage));
		// A missing path and a plain file with the index name both give null, which the caller
		// treats as no index.
		if (!productSearchIndexDir.exists() || !productSearchIndexDir.isDirectory())
			return null;
		else 
			return productSearchIndexDir;
	}

	public static void main(final String[] args)
	{
		try
		{
			final File docSetDir = DocSetBuildToolUtils.getDocSetDirectoryFromInputArgs(args, 0);
			DocLanguage language  = DocLanguage.getDefault();
			// args[0] gives the doc set directory. The language in args[1] is optional and
			// defaults to DocLanguage.getDefault().
			if (args.length > 1)
				language = DocSetBuildToolUtils.getDocLanguageFromInputArgs(args, 1);
			
			final DocCenterIndexMergeTool mergeTool = new DocCenterIndexMergeTool(docSetDir, language);
			mergeTool.doMerge();
		}
		catch (final Exception e)
		{
			// Any exception, including an IOException from the merge, prints the stack trace and
			// ends the JVM with exit status 1.
			System.out.println("An error occurred while merging the indexes.");
			e.printStackTrace();
			System.exit(1);
		}
	}
}

package aws

/** Hears the region picked in [AwsImportDialog]. */
interface RegionSelectionListener {
    fun onRegionSelected(regionName: String)
}

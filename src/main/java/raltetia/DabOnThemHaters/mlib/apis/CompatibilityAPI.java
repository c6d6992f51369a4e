/*
 * Finds the server's NMS version string and maps it to a known Versions constant for comparisons.
 * getNMSVersion caches the last segment of the server implementation's package name.
 * getServerVersion passes it to matchVersion. Each constant holds an ordinal vernumber that rises
 * in declaration order, and the feature checks and comparisons work only on that number. For
 * example, a package ending in "v1_12_R1" yields v1_12_2, for which supportsParticles returns
 * true.
 */
package raltetia.DabOnThemHaters.mlib.apis;

import org.bukkit.Bukkit;

public class CompatibilityAPI {

	private String version = null;

	public String getNMSVersion() {
		// Computed on the first call only; later calls return the cached string.
		if (version == null) {
			version = Bukkit.getServer().getClass().getPackage().getName();
			// Keeps the text after the last dot, so a package ending in ".v1_16_R3" gives
			// "v1_16_R3".
			version = version.substring(version.lastIndexOf('.') + 1);
		}

		return version;
	}

	public enum Versions {
		// Add versions here when necessary
		v1_8(0, "v1_8_R1", 8, 0), v1_8_3(1, "v1_8_R2", 8, 3), v1_8_8(2, "v1_8_R3", 8, 8), v1_9_2(3, "v1_9_R1", 9,
				2), v1_9_4(4,
						"v1_9_R2", 9, 4), v1_10_2(5, "v1_10_R1", 10, 2), v1_11_2(6, "v1_11_R1", 11,
								2), v1_12_2(7, "v1_12_R1", 12,
										2), v1_13(8, "v1_13_R1", 13,
												0), v1_13_2(9, "v1_13_R2", 13, 2), v1_14_4(10, "v1_14_R1", 14,
														4), v1_15(11, "v1_15_R1", 15,
																0), v1_16_1(12, "v1_16_R1", 16, 1), v1_16_3(13, "v1_16_R2", 16,
																		3), v1_16_4(14, "v1_16_R3", 16, 4), v1_17(15,
																				"v1_17_R1", 17, 0);

		int vernumber;
		String nmsVersion;
		private int bigMajor;
		private int major;
		private int minor;

		Versions(int vernumber, String nmsVersion, int bigMajor, int major, int minor) {
			this.vernumber = vernumber;
			this.nmsVersion = nmsVersion;
			this.bigMajor = bigMajor;
			this.major = major;
			this.minor = minor;
		}

		/**
		 * Fills in 1 as bigMajor, so every listed version reads as 1.major.minor.
		 */
		Versions(int vernumber, String nmsVersion, int major, int minor) {
			this(vernumber, nmsVersion, 1, major, minor);
		}
		
		public int getVernumber() {
			return vernumber;
		}

		public int getBigMajor() {
			return bigMajor;
		}

		public int getMajor() {
			return major;
		}

		public int getMinor() {
			return minor;
		}

		public String getNMSVersion() {
			return nmsVersion;
		}

		/**
		 * Any unknown string, including a newer server's, is treated as the oldest listed version.
		 */
		public static Versions matchVersion(String ver) {
			for (Versions x : values())
				if (x.getNMSVersion().equals(ver))
					return x;

			// Default to 1.8 when nothing matches
			return v1_8;
		}

		public boolean supportsParticles() {
			return this.vernumber >= v1_12_2.vernumber;
		}

		/**
		 * Both comparisons include equality, so a version is both lower-or-equal and
		 * higher-or-equal to itself.
		 */
		public boolean lowerThanOr(Versions version) {
			return this.vernumber <= version.vernumber;
		}

		public boolean higherThanOr(Versions version) {
			return this.vernumber >= version.vernumber;
		}
	}

	public Versions getServerVersion() {
		return Versions.matchVersion(getNMSVersion());
	}
}

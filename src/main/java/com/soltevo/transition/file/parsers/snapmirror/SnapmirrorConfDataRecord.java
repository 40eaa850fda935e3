/*
 * A mutable record for one snapmirror relationship line, with plain setters and with-methods that
 * set the same field and return this for chaining. The nested enums turn argument keys and values
 * from text into constants: each lookup compares names exactly, case included, and returns a
 * fallback constant instead of null for unknown or null input. Three of the four enums also carry
 * a supported flag telling whether that value is supported.
 */
package com.soltevo.transition.file.parsers.snapmirror;

public class SnapmirrorConfDataRecord {
	private String sourceHost;
	private String sourcePath;
	private String destHost;
	private String destPath;
	/**
	 * The parser uses this as the key of the relations map.
	 */
	private String destVolume;
	/**
	 * The argument fields stay null or false until set; the parser in this document sets only the
	 * arguments listed in EValidArgs and the destination volume.
	 */
	private ECksum argCksum;
	private Long argThrottle;
	private ERestart argRestart;
	private boolean argIgnoreAtime;
	private String argOutStanding;
	private Long argWsize;
	private boolean argCompresseion;
	private EConnectionMode argConnectionMode;

	/**
	 * Keys accepted in a relationship's argument field; UNSUPPORT stands for any other key.
	 */
	public enum EValidArgs {
		WSIZE("wsize"), RESTART("restart"), COMPRESSION("compression"), CKSUM("cksum"),
		CONNECTION_MODE("connection_mode"), UNSUPPORT("unspport");

		private String name;
		EValidArgs(String name){
			this.name = name;
		}

		public String getName() {
			return name;
		}

		/**
		 * A key such as "WSIZE", "kbs" or null matches nothing and yields UNSUPPORT, which the
		 * parser's switch has no case for, so that argument is ignored.
		 */
		public static EValidArgs fromName(String name){
			for(EValidArgs value : values()){
				if(value.getName().equals(name)){
					return value;
				}
			}
			return UNSUPPORT;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	/**
	 * inet6 is the only mode flagged unsupported.
	 */
	public enum EConnectionMode{
		INET("inet", true), INET6("inet6", false), DEFAULT("default", true);

		private String name;
		private boolean supported;

		EConnectionMode(String name, boolean supported) {
			this.name = name;
			this.supported = supported;
		}

		public String getName() {
			return name;
		}

		public boolean isSupported(){
			return this.supported;
		}

		/**
		 * Unknown or null names fall back to DEFAULT, so "inet4" reads as the supported default
		 * mode.
		 */
		public static EConnectionMode fromString(String name){
			for(EConnectionMode value : values()){
				if(value.getName().equals(name)){
					return value;
				}
			}
			return DEFAULT;
		}
	}

	/**
	 * Only NONE is flagged supported.
	 */
	public enum ECksum {
		NONE("none", true), CRC32C("crc32c", false), CRC32C_HEADER_ONLY("crc32c_header_only", false);
		private boolean supported;
		private String name;

		ECksum(String name, boolean supported) {
			this.supported = supported;
			this.name = name;
		}
		
		public boolean isSupported(){
			return supported;
		}

		public String getName() {
			return name;
		}

		/**
		 * The code is the declaration position: NONE 0, CRC32C 1, CRC32C_HEADER_ONLY 2, so
		 * reordering the constants changes the codes.
		 */
		public int getCode() {
			return ordinal();
		}

		/**
		 * Unknown or null names fall back to NONE.
		 */
		public static ECksum fromString(String name){
			for(ECksum value : values()){
				if(value.getName().equals(name)){
					return value;
				}
			}
			return NONE;
		}

		@Override
		public String toString() {
			return name;
		}
	}
	
	/**
	 * Both values are flagged unsupported.
	 */
	public enum ERestart {
		ALWAYS("always", false), NEVER("never", false);
		private boolean supported;
		private String name;

		ERestart(String name, boolean supported) {
			this.name = name;
			this.supported = supported;
		}

		public String getName() {
			return name;
		}
		
		public boolean isSupported(){
			return supported;
		}
		
		/**
		 * Unknown or null names fall back to ALWAYS.
		 */
		public static ERestart fromString(String name){
			for(ERestart value : values()){
				if(value.getName().equals(name)){
					return value;
				}
			}
			return ALWAYS;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	public String getSourceHost() {
		return sourceHost;
	}

	public String getSourcePath() {
		return sourcePath;
	}

	public String getDestHost() {
		return destHost;
	}

	public String getDestPath() {
		return destPath;
	}

	public ECksum getArgCksum() {
		return argCksum;
	}

	public Long getArgThrottle() {
		return argThrottle;
	}

	public ERestart getArgRestart() {
		return argRestart;
	}

	public boolean isArgIgnoreAtime() {
		return argIgnoreAtime;
	}

	public String getArgOutStanding() {
		return argOutStanding;
	}

	public Long getArgWsize() {
		return argWsize;
	}
	
	/**
	 * False unless set, including when the compression argument is absent.
	 */
	public boolean isArgCompresseion(){
		return argCompresseion;
	}

	public void setSourceHost(String sourceHost) {
		this.sourceHost = sourceHost;
	}

	public void setSourcePath(String sourcePath) {
		this.sourcePath = sourcePath;
	}

	public void setDestHost(String destHost) {
		this.destHost = destHost;
	}

	public void setDestPath(String destPath) {
		this.destPath = destPath;
	}

	public void setArgCksum(ECksum argCksum) {
		this.argCksum = argCksum;
	}

	public void setArgThrottle(Long argThrottle) {
		this.argThrottle = argThrottle;
	}

	public void setArgRestart(ERestart argRestart) {
		this.argRestart = argRestart;
	}

	public void setArgIgnoreAtime(boolean argIgnoreAtime) {
		this.argIgnoreAtime = argIgnoreAtime;
	}

	public void setArgOutStanding(String argOutStanding) {
		this.argOutStanding = argOutStanding;
	}

	public void setArgWsize(Long argWsize) {
		this.argWsize = argWsize;
	}

	public void setArgCompresseion(boolean argCompresseion) {
		this.argCompresseion = argCompresseion;
	}

	/**
	 * With-methods allow chaining, e.g. new
	 * SnapmirrorConfDataRecord().withDestVolume("v1").withArgWsize(65536L) sets both fields on the
	 * same object.
	 */
	public SnapmirrorConfDataRecord withSourceHost(String sourceHost) {
		this.sourceHost = sourceHost;
		return this;
	}

	public SnapmirrorConfDataRecord withSourcePath(String sourcePath) {
		this.sourcePath = sourcePath;
		return this;
	}

	public SnapmirrorConfDataRecord withDestHost(String destHost) {
		this.destHost = destHost;
		return this;
	}

	public SnapmirrorConfDataRecord withDestPath(String destPath) {
		this.destPath = destPath;
		return this;
	}

	public SnapmirrorConfDataRecord withArgCksum(ECksum argCksum) {
		this.argCksum = argCksum;
		return this;
	}

	public SnapmirrorConfDataRecord withArgThrottle(Long argThrottle) {
		this.argThrottle = argThrottle;
		return this;
	}

	public SnapmirrorConfDataRecord withArgRestart(ERestart argRestart) {
		this.argRestart = argRestart;
		return this;
	}

	public SnapmirrorConfDataRecord withArgIgnoreAtime(boolean argIgnoreAtime) {
		this.argIgnoreAtime = argIgnoreAtime;
		return this;
	}

	public SnapmirrorConfDataRecord withArgOutStanding(String argOutStanding) {
		this.argOutStanding = argOutStanding;
		return this;
	}

	public SnapmirrorConfDataRecord withArgWsize(Long argWsize) {
		this.argWsize = argWsize;
		return this;
	}

	public SnapmirrorConfDataRecord withArgCompresseion(boolean argCompresseion) {
		this.argCompresseion = argCompresseion;
		return this;
	}

	public void setArgConnectionMode(EConnectionMode argConnectionMode) {
		this.argConnectionMode = argConnectionMode;
	}

	public SnapmirrorConfDataRecord withArgConnectionMode(EConnectionMode argConnectionMode) {
		this.argConnectionMode = argConnectionMode;
		return this;
	}

	public EConnectionMode getArgConnectionMode() {
		return argConnectionMode;
	}

	public void setDestVolume(String destVolume) {
		this.destVolume = destVolume;
	}

	public SnapmirrorConfDataRecord withDestVolume(String destVolume) {
		this.destVolume = destVolume;
		return this;
	}

	public String getDestVolume() {
		return destVolume;
	}
}

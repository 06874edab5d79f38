/* Stand-in for the PermissionsEx plug-in (no registry here serves it): a user's prefix, suffix and groups. */
package ru.tehkode.permissions;

import java.util.List;

public class PermissionUser {
	private final String name;
	private final String prefix;
	private final String suffix;
	private final List<String> groups;

	public PermissionUser(String name, String prefix, String suffix, List<String> groups) {
		this.name = name;
		this.prefix = prefix;
		this.suffix = suffix;
		this.groups = groups;
	}

	public String getName() {
		return name;
	}

	public String getPrefix() {
		return prefix;
	}

	public String getSuffix() {
		return suffix;
	}

	public boolean inGroup(String group) {
		return groups.stream().anyMatch(group::equalsIgnoreCase);
	}
}
